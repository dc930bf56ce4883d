/*
 * Backs each debug screen switch with a boolean kept in SettingsStore: the base class reads the
 * stored value to show the switch and writes it back on each change, and each subclass only fixes
 * the key it uses. All eight keys differ, so each switch keeps its own value.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.prefs.SettingsStore
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity

/** A switch of the debug screen: its state is kept in SettingsStore under [prefKey]. */
abstract class DebugPrefSwitchListener(
    private val activity: DebugActivity,
    private val prefKey: String
) : DebugAdapter.DebugNoOpClickListener() {

    /**
     * The value is read from SettingsStore on every call, not cached in this listener.
     */
    override fun isChecked(switchButton: SwitchCompat): Boolean = SettingsStore.getBoolean2(activity, prefKey)

    override fun onCheckedChanged(view: View, isChecked: Boolean) {
        // Stored at once on every toggle, under the same key that isChecked reads.
        SettingsStore.putBoolean2(activity, prefKey, isChecked)
    }
}

/**
 * Renaming a key leaves any value stored under the old key unread.
 */
class SwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_switch")

class DebugSwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_switch_1")

class DebugSwitchListener3(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_switch_3")

class DebugSwitchWithVisibilityListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_visibility")

class DebugPreferenceSwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_preference")

class DebugFlagSwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_flag")

class DebugOptionSwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_option")

class DebugToggleSwitchListener(activity: DebugActivity) : DebugPrefSwitchListener(activity, "debug_toggle")
