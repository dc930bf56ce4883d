/*
 * Runs one UI step on the Wi-Fi remote screen, chosen by code. A code of 0 shows the pairing code
 * dialog, 1 the notice dialog, and any other value dismisses the progress dialog and hides the
 * card view. Each dialog is built once, kept on the activity, and an event is logged before each
 * show.
 */
package app.listeners

import app.analytics.EventLogger
import app.binding.CardBinding
import app.dialog.NoticeDialog
import app.dialog.PairingCodeDialog
import app.rate.FilterUtils
import strings.StringResolver
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class WifiRemoteDialogTask(private val activity: WifiRemoteActivity, private val code: Int) : Runnable {
    override fun run() {
        if (code == 0) {
            WifiRemoteActivity.defaultRequestFlag
            if (activity.loadingDialog == null) {
                PairingCodeDialog.MODE_DEFAULT
                // The dialog is stored on the activity, so later runs with code 0 reuse it instead
                // of building a new one.
                activity.loadingDialog = PairingCodeDialog.PairingCodeDialogFactory.create(
                    activity,
                    activity.remoteMode, WifiRemoteDialogListener(activity)
                )
            }
            // Checking isShowing stops a repeat run from logging and showing the same dialog
            // twice.
            if (activity.loadingDialog != null && !activity.loadingDialog!!.isShowing) {
                val source = if (activity.remoteMode) StringResolver.get("", "") else StringResolver.get("", "")
                EventLogger.log(
                    activity,
                    source,
                    StringResolver.get("", "")
                )
                activity.loadingDialog!!.show()
            }
            return
        }
        if (code == 1) {
            WifiRemoteActivity.defaultRequestFlag
            if (activity.dialog == null) {
                NoticeDialog.MODE_DEFAULT
                activity.dialog = NoticeDialog.Factory.create(activity, activity.remoteMode, NoticeClickListener())
            }
            // Unlike code 0, this branch also needs FilterUtils to report the activity alive
            // before it shows the dialog.
            if (FilterUtils.isActivityAlive(activity) && activity.dialog != null && !activity.dialog!!.isShowing) {
                val source = if (activity.remoteMode) StringResolver.get("", "") else StringResolver.get("", "")
                EventLogger.log(
                    activity,
                    source,
                    StringResolver.get("", "")
                )
                activity.dialog!!.show()
            }
            return
        }
        WifiRemoteActivity.defaultRequestFlag
        // Dialog and view work is skipped entirely on a finishing or destroyed activity.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (activity.progressDialog != null) {
                activity.progressDialog!!.dismiss()
            }
            val cardView =
                (activity.binding as CardBinding).cardView
            // 8 is View.GONE, so the card also gives up its layout space.
            cardView.visibility = 8
            CommonUtils.logActivity(StringResolver.get("", ""))
        }
    }
}
