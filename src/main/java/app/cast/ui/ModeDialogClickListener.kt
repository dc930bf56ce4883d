/*
 * Handles taps on a touchpad screen's mode buttons. Modes 0 and 2, and any other value, send a
 * remote command through the fragment, while mode 1 opens a FeedbackDialog wired to a
 * RemoteSelectListener instead. Every branch then logs an analytics event built from the
 * fragment's reportPrefix, but only while the fragment has an activity and
 * BillingHelper.isSupported returns true for it. The command branches send before checking the
 * activity, so a detached fragment still sends but does not log. Mode 1 needs the activity for the
 * dialog as well, so a detached fragment does nothing at all there.
 */
package app.cast.ui

import da.EventLogger
import android.support.v4.media.session.TextPieces
import android.view.View
import billing2.BillingHelper
import app.dialog.FeedbackDialog
import strings.StringResolver

/**
 * mode is fixed per listener; any value other than 0, 1 and 2 falls into the else branch.
 */
class ModeDialogClickListener(
    private val fragment: WifiRemoteTouchpadFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = this.fragment
        when (mode) {
            0 -> {
                fragment.sendCommand(StringResolver.decode("", ""))
                // The activity is read after sendCommand, so a null activity only skips the event.
                val activity = fragment.activity
                if (activity != null) {
                    val eventKey = StringResolver.decode("", "")
                    val reportText = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        activity,
                        eventKey,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.decode("", ""), reportText)
                    }
                }
            }
            1 -> {
                val activity = fragment.activity
                if (activity != null) {
                    // The select listener is bound to this fragment and to the same activity the
                    // dialog is shown in.
                    val listener = WifiRemoteTouchpadFragment.RemoteSelectListener(fragment, activity)
                    val remoteMode = FeedbackDialog(activity, listener)
                    // The dialog is shown before the event text is built, so it is already on
                    // screen when the event is logged.
                    remoteMode.show()
                    val eventKey = StringResolver.decode("", "")
                    val reportText = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        activity,
                        eventKey,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    // Mode 1 logs only when its dialog was opened, because both sit inside the
                    // same activity check.
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.decode("", ""), reportText)
                    }
                }
            }
            2 -> {
                // Mode 2 goes back to the command path: it sends first, then logs only if an
                // activity is attached.
                fragment.sendCommand(StringResolver.decode("", ""))
                val activity = fragment.activity
                if (activity != null) {
                    val eventKey = StringResolver.decode("", "")
                    val reportText = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        activity,
                        eventKey,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.decode("", ""), reportText)
                    }
                }
            }
            else -> {
                // Every mode other than 0, 1 or 2 lands here and follows the same send-then-log
                // order.
                fragment.sendCommand(StringResolver.decode("", ""))
                val activity = fragment.activity
                if (activity != null) {
                    val eventKey = StringResolver.decode("", "")
                    val reportText = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        activity,
                        eventKey,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    // As in every branch, logging depends on BillingHelper accepting this
                    // activity; otherwise the report is dropped.
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.decode("", ""), reportText)
                    }
                }
            }
        }
    }
}
