/*
 * Handles a device-details result for a cached device entry. It may first rename the entry, then
 * searches the fragment's pending actions for one with the same port, device type and kind. A
 * match opens the Wi-Fi remote screen; otherwise an entry with a launch key starts a background
 * task.
 */
package app.ads3

import app.cast.ui.ActionTask
import app.cast.ui.WifiSearchFragment
import app.connect.DeviceDetails
import app.device.CacheEntry
import strings.StringResolver
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

// Shared callback object; [tag] selects the action where one interface has several variants.
// Only the device-details callback (tag 0, from WifiSearchFragment) is built in this app.
class ActionDispatcher(
    val tag: Int,
    val primary: Any?,
    val secondary: Any?
) {

    fun dispatch(o: Any?) {
        // These casts throw if the object was built with other types in these slots.
        val p = primary as CacheEntry
        val s = secondary as WifiSearchFragment

        val result = o as DeviceDetails?
        CommonUtils.logActivity(StringResolver.decode("", ""))

        // A null result skips renaming; the matching below still runs.
        if (result != null) {
            if (result.flag09) {
                p.displayName = StringResolver.decode("", "")
            } else {
                p.displayName = StringResolver.decode("", "")
            }
        }

        // Only the first match is used, and all three fields must be equal.
        val match = s.pendingActions.firstOrNull {
            it.port == p.port && it.deviceType == p.deviceType && it.kind == p.kind
        }

        if (match != null) {
            CommonUtils.logActivity(StringResolver.decode("", ""))
            StringResolver.decode("", "")
            // With no attached activity nothing is launched.
            s.activity?.let {
                WifiRemoteActivity.start(it, match, false, false)
            }
        } else {
            if (p.launchKey == null) {
                CommonUtils.logActivity(StringResolver.decode("", ""))
            } else {
                // Each call starts a new thread that runs the task in mode 2 with the fragment and
                // entry.
                Thread(ActionTask(2, s, p)).start()
            }
        }
    }
}
