/*
 * Key-click listener for WifiRemoteFragment keys, where action picks one of three branches that
 * run the same steps. Each branch sends a decoded text through the fragment. Then, only while the
 * fragment is attached, it builds an analytics payload from the fragment's eventPrefix and a
 * decoded label, and logs it when BillingHelper allows.
 */
package app.cast.ui

import strings.StringResolver
import android.support.v4.media.session.TextPieces
import da.EventLogger
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class FeedbackClickHandler(
    private val fragment: WifiRemoteFragment,
    private val action: Int
) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (action) {
            0 -> {
                // The text is sent before the activity check, so it still goes out when the
                // fragment is detached, and in that case no event is logged.
                fragment.sendText(StringResolver.decode("", ""))
                val hostActivity = fragment.activity
                val currentState = fragment.eventPrefix
                if (hostActivity != null) {
                    val targetLabel = StringResolver.decode("", "")
                    // The payload is built from the eventPrefix read just above, the host activity
                    // and the label, with the remaining text slots passed empty.
                    val eventPayload = TextPieces.eventText(
                        StringBuilder(),
                        currentState, "", "", hostActivity, targetLabel,
                        "", "", "", "", "", ""
                    )
                    // When isSupported returns false, the payload is built but never logged.
                    if (BillingHelper.isSupported(hostActivity)) {
                        EventLogger.logEvent(hostActivity, StringResolver.decode("", ""), eventPayload)
                    }
                }
            }

            // Taken when action is 1, with the same send-then-log order as branch 0.
            1 -> {
                fragment.sendText(StringResolver.decode("", ""))
                val hostActivity = fragment.activity
                val currentState = fragment.eventPrefix
                if (hostActivity != null) {
                    val targetLabel = StringResolver.decode("", "")
                    val eventPayload = TextPieces.eventText(
                        StringBuilder(),
                        currentState, "", "", hostActivity, targetLabel,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(hostActivity)) {
                        EventLogger.logEvent(hostActivity, StringResolver.decode("", ""), eventPayload)
                    }
                }
            }

            else -> {
                // Any action other than 0 or 1, negative values included, runs this branch.
                fragment.sendText(StringResolver.decode("", ""))
                val hostActivity = fragment.activity
                val currentState = fragment.eventPrefix
                if (hostActivity != null) {
                    val targetLabel = StringResolver.decode("", "")
                    val eventPayload = TextPieces.eventText(
                        StringBuilder(),
                        currentState, "", "", hostActivity, targetLabel,
                        "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(hostActivity)) {
                        EventLogger.logEvent(hostActivity, StringResolver.decode("", ""), eventPayload)
                    }
                }
            }
        }
    }
}
