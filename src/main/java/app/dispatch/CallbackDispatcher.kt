/*
 * Saves a drop-down choice made in DebugActivity to PrefsCache, then opens PayHotBrandActivity.
 */
package app.dispatch

import app.prefs.PrefsCache
import app.rate.DropDownHelper
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import strings.StringResolver

// One object serves many callback interfaces; caseId selects the behaviour a shared method runs.
class CallbackDispatcher(
    val target: Any,
    val caseId: Int
) : DropDownHelper.ItemSelectListener {

    override fun onItemSelected(position: Int) {
        // The cast sits outside the try, so a non-DebugActivity target throws to the caller
        // uncaught.
        val activity = target as DebugActivity
        try {
            var s = ""
            // Positions 0 to 4 each pick one resolved value; any other position keeps the initial
            // s and stores it.
            when (position) {
                0 -> s = StringResolver.resolve("", "")
                1 -> s = StringResolver.resolve("", "")
                2 -> s = StringResolver.resolve("", "")
                3 -> s = StringResolver.resolve("", "")
                4 -> s = StringResolver.resolve("", "")
            }
            StringResolver.resolve("", "")
            // Writing comes before the start, so an exception here skips opening
            // PayHotBrandActivity and is only printed.
            PrefsCache.putString4(activity, StringResolver.resolve("", ""), s)
            PayHotBrandActivity.start(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
