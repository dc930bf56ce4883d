/*
 * Binds a debug switch to a boolean setting, which isChecked reads and onCheckedChanged writes
 * through SettingsStore.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.prefs.SettingsStore
import strings.StringResolver
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugSwitchListener2(private val activity: DebugActivity) : DebugAdapter.DebugNoOpClickListener() {
    override fun isChecked(compatView: SwitchCompat): Boolean {
        StringResolver.get("", "")
        val prefKey = StringResolver.get("", "")
        // The switch shows its last change only if this key equals the one written in
        // onCheckedChanged.
        return SettingsStore.getBoolean2(activity, prefKey)
    }

    override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
        val prefKey = StringResolver.get("", "")
        SettingsStore.putBoolean2(activity, prefKey, isChecked)
    }
}
