/*
 * Key-click listener for WifiRemoteFragment keys, where action picks one of three branches. Each
 * branch sends a decoded text through the fragment. Then, only while the fragment is attached, it
 * builds a payload from eventPrefix and a decoded prefix, and logs it when BillingHelper allows.
 */
package app.cast.ui

import strings.StringResolver
import android.support.v4.media.session.TextPieces
import da.EventLogger
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class SupportClickHandler(
    private val fragment: WifiRemoteFragment,
    private val action: Int
) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (action) {
            0 -> {
                // The text is sent before the host check, so it still goes out when the fragment
                // is detached, and in that case nothing is logged.
                fragment.sendText(StringResolver.decode("", ""))
                val host = fragment.activity
                val analyticsPrefix = fragment.eventPrefix
                if (host != null) {
                    val prefix = StringResolver.decode("", "")
                    // This branch differs from the other two only in the fixed literal passed
                    // right after the prefix.
                    val payload = TextPieces.eventText(
                        StringBuilder(),
                        analyticsPrefix, "", "", host, prefix, "GEVE", "", "", "", "", ""
                    )
                    // When isSupported returns false, the payload is built but discarded.
                    if (BillingHelper.isSupported(host)) {
                        EventLogger.logEvent(host, StringResolver.decode("", ""), payload)
                    }
                }
            }

            1 -> {
                // Taken when action is 1, sending and then logging in the same order as branch 0.
                fragment.sendText(StringResolver.decode("", ""))
                val host = fragment.activity
                val analyticsPrefix = fragment.eventPrefix
                if (host != null) {
                    val prefix = StringResolver.decode("", "")
                    val payload = TextPieces.eventText(
                        StringBuilder(),
                        analyticsPrefix, "", "", host, prefix, "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(host)) {
                        EventLogger.logEvent(host, StringResolver.decode("", ""), payload)
                    }
                }
            }

            else -> {
                // Any action other than 0 or 1, negative values included, runs this branch.
                fragment.sendText(StringResolver.decode("", ""))
                val host = fragment.activity
                val analyticsPrefix = fragment.eventPrefix
                if (host != null) {
                    val prefix = StringResolver.decode("", "")
                    val payload = TextPieces.eventText(
                        StringBuilder(),
                        analyticsPrefix, "", "", host, prefix, "", "", "", "", "", ""
                    )
                    if (BillingHelper.isSupported(host)) {
                        EventLogger.logEvent(host, StringResolver.decode("", ""), payload)
                    }
                }
            }
        }
    }
}
