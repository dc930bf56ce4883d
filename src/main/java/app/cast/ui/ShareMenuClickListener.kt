/*
 * Handles a click on one of three entries for the touchpad fragment. Each branch sends a decoded
 * text through the owner. Then, if an activity is attached, it builds an event report that starts
 * with the owner's report prefix and logs it. Types 0 and 1 pick their own branches, and any other
 * value falls to the last one; all three run the same steps.
 */
package app.cast.ui

import android.support.v4.media.session.TextPieces
import android.view.View
import da.EventLogger
import billing.BillingHelper
import strings.StringResolver

class ShareMenuClickListener(
    private val owner: WifiRemoteTouchpadFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The text is sent before the activity check, so it goes out even when the
                // fragment is detached.
                owner.sendText(StringResolver.decode("", ""))
                owner.activity?.let {
                    val source = StringResolver.decode("", "")
                    val report = TextPieces.eventText(
                        StringBuilder(), owner.reportPrefix, "",
                        "", it, source, "", "", "", "", "",
                        ""
                    )
                    // Logging happens only when BillingHelper.isSupported returns true for the
                    // activity, though the report is built either way.
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.log(it, StringResolver.decode("", ""), report)
                    }
                }
            }

            1 -> {
                owner.sendText(StringResolver.decode("", ""))
                owner.activity?.let {
                    val source = StringResolver.decode("", "")
                    val report = TextPieces.eventText(
                        StringBuilder(), owner.reportPrefix, "",
                        "", it, source, "", "", "", "", "",
                        ""
                    )
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.log(it, StringResolver.decode("", ""), report)
                    }
                }
            }

            else -> {
                // Any type other than 0 or 1, such as 2 or -1, ends up here.
                owner.sendText(StringResolver.decode("", ""))
                owner.activity?.let {
                    val source = StringResolver.decode("", "")
                    val report = TextPieces.eventText(
                        StringBuilder(), owner.reportPrefix, "",
                        "", it, source, "", "", "", "", "",
                        ""
                    )
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.log(it, StringResolver.decode("", ""), report)
                    }
                }
            }
        }
    }
}
