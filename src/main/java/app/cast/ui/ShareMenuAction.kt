/*
 * Handles a click on a round key for the touchpad fragment: mode 0 opens the fragment's input
 * dialog, and every other mode sends a resolved text through the fragment. After that action, each
 * branch builds an event report from the fragment's reportPrefix and its host activity. The report
 * is logged only while the fragment still has an activity and BillingHelper.isSupported returns
 * true for it.
 */
package app.cast.ui

import strings.StringResolver
import android.support.v4.media.session.TextPieces
import da.EventLogger
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class ShareMenuAction(
    private val fragment: WifiRemoteTouchpadFragment,
    private val mode: Int,
) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (mode) {
            0 -> {
                fragment.showInputDialog()
                // A detached fragment has no activity, so the action above still runs but nothing
                // is reported.
                fragment.activity?.let {
                    val event = StringResolver.resolve("", "")
                    val report = TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", it, event, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.logEvent(it, StringResolver.resolve("", ""), report)
                    }
                }
            }

            // Modes are fixed at construction, so each listener instance always takes the same
            // branch.
            1 -> {
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let {
                    val event = StringResolver.resolve("", "")
                    val report = TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", it, event, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.logEvent(it, StringResolver.resolve("", ""), report)
                    }
                }
            }

            else -> {
                // Any mode other than 0 or 1, negative values included, makes exactly the same
                // calls as mode 1.
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let {
                    val event = StringResolver.resolve("", "")
                    val report = TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", it, event, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.logEvent(it, StringResolver.resolve("", ""), report)
                    }
                }
            }
        }
    }
}
