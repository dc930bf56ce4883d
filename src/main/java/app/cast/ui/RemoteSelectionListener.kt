/*
 * Handles an option chosen in the feedback dialog on the touchpad remote. The chosen index is
 * passed to the hosting WifiRemoteActivity as a connection id. Events are logged with the
 * constructor's activity, not the fragment's.
 */
package app.cast.ui

import androidx.fragment.app.FragmentActivity
import strings.StringResolver
import da.EventLogger
import billing2.BillingHelper
import app.dialog.FeedbackDialog
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class RemoteSelectionListener(
    val fragment: WifiRemoteTouchpadFragment2, val activity: FragmentActivity
) : FeedbackDialog.SelectionListener {

    override fun onOptionSelected(selectedIndex: Int) {
        val remoteActivity = fragment.activity
        // Nothing happens, not even logging, unless the fragment is currently hosted by a
        // WifiRemoteActivity.
        if (remoteActivity is WifiRemoteActivity) {
            val wifiActivity = fragment.activity
            (wifiActivity as WifiRemoteActivity).connectById(selectedIndex)
            val key = StringResolver.decode("", "")
            val eventDetail = StringResolver.decode("", "") + selectedIndex
            EventLogger.logEvent(activity, key, eventDetail)
            val supportedDetail = StringResolver.decode("", "") + selectedIndex
            StringResolver.decode("", "")
            // The second event, which carries the index, is logged only when billing support is
            // reported for the activity.
            if (BillingHelper.isSupported(activity)) {
                EventLogger.logEvent(activity, StringResolver.decode("", ""), supportedDetail)
            }
        }
    }

    /**
     * Dismissing the dialog without a choice does nothing.
     */
    override fun onDismiss() {
    }
}
