/*
 * Handles a drop-down pick on the debug screen by saving the chosen position as the log setting
 * whenever it differs from the current value.
 */
package app.dispatch

import app.config.AppStateKey
import app.prefs.SettingsStore
import app.rate.DropDownHelper
import remote.control.tv.universal.forall.roku.activity.DebugActivity

class DebugActivityCallback(
    @JvmField val target: Any?,
    @JvmField val value: Int,
    @JvmField val mode: Int
) : DropDownHelper.ItemSelectListener {

    constructor(value: Int, activity: DebugActivity) : this(activity, value, 2)

    override fun onItemSelected(pos: Int) {
        val activity = target as DebugActivity
        // Picking the current value again writes nothing, and a failed write is only printed.
        if (pos != value) {
            try {
                SettingsStore.putInt2(activity, pos, AppStateKey.LOG.key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
