/*
 * Opens a three-entry drop-down when the LOG debug row is clicked. It reads the stored LOG value
 * and passes that same value to the drop-down as the preselected entry and to the
 * DebugActivityCallback that receives the pick.
 */
package app.listeners

import android.view.View
import app.dispatch.DebugActivityCallback
import app.prefs.SettingsStore
import app.rate.DropDownHelper
import app.state.AppStateKey
import strings.StringResolver
import app.ui2.DebugAdapter
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugLogClickListener(val activity: DebugActivity):
    DebugAdapter.DebugDefaultChoiceListener() {

    override fun onClick(view: View) {
        StringResolver.resolve("", "")
        val prefsKey = AppStateKey.LOG.key
        // The read holds the SettingsStore class lock. With no stored value, the third entry
        // (index 2) is preselected.
        val currentValue = synchronized(SettingsStore::class.java) {
            SettingsStore.getPrefs(activity).getInt(prefsKey, 2)
        }
        DropDownHelper.showDropDown(activity, view,
            arrayOf(StringResolver.resolve("", ""), StringResolver.resolve("", ""),
                StringResolver.resolve("", "")),
            currentValue,
            DebugActivityCallback(currentValue,activity)
        )
    }

}
