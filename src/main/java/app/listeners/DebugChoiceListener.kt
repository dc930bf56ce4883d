/*
 * Handles a pick from a debug-screen drop-down by saving the picked index as an integer setting,
 * but only when it differs from the index shown when the list opened. Mode 0 saves it under the
 * PREFS key, and any other mode saves it under a key resolved at run time. Write failures are
 * printed and then ignored.
 */
package app.listeners

import app.prefs.SettingsStore
import app.rate.DropDownHelper
import app.state.AppStateKey
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugChoiceListener(
    val selected:Int,
    val activity:DebugActivity,
    val mode:Int):
    DropDownHelper.ItemSelectListener{
    override fun onItemSelected(checkedItem:Int) {
        when(mode){
            0->{
                if (checkedItem != selected) {
                    try {
                        SettingsStore.putInt(activity,checkedItem, AppStateKey.PREFS.key)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else->{
                if (checkedItem != selected) {
                    try {
                        SettingsStore.putInt(activity,checkedItem, StringResolver.resolve("", ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
