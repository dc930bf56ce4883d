/*
 * A Runnable that closes FBActivity UI: mode 0 finishes the activity, and any other mode dismisses
 * its popup, if one is set.
 */
package app.listeners

import remote.control.tv.universal.forall.roku.activity.FBActivity

class FinishOrDismissTask(
    private val activity: FBActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        if (mode == 0) {
            activity.finish()
        } else {
            activity.popupWindow?.dismiss()
        }
    }
}
