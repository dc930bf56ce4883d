/*
 * Links a debug switch to a stored boolean setting. Toggling the switch saves its new state
 * through SettingsStore under a key from StringResolver, and the switch's shown state is read back
 * from that key.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.prefs.SettingsStore
import strings.StringResolver
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugSwitchListener4(private val activity: DebugActivity) : DebugAdapter.DebugNoOpClickListener() {

    override fun onCheckedChanged(view: View, isChecked: Boolean) {
        val key = StringResolver.resolve("", "")
        SettingsStore.putBoolean2(activity, key, isChecked)
    }

    /**
     * The state comes from the saved setting, not from the widget passed in.
     */
    override fun isChecked(compat: SwitchCompat): Boolean {
        StringResolver.resolve("", "")
        val key = StringResolver.resolve("", "")
        return SettingsStore.getBoolean2(activity, key)
    }
}
