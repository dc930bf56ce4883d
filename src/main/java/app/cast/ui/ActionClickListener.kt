/*
 * Routes a tap on a RoundKeyView to the touchpad fragment by keyType: 0 opens the speech feature
 * for premium users, and any other value sends a fixed text. Both branches log an analytics event
 * tagged with the fragment's pageName, but only for premium users.
 */
package app.cast.ui

import strings.StringResolver
import android.support.v4.media.session.TextPieces
import da.EventLogger
import billing2.BillingHelper
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class ActionClickListener(
    val fragment: WifiRemoteTouchpadFragment,
    val keyType: Int
) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (keyType) {
            0 -> {
                // activity is null while the fragment is detached, so the tap then does nothing at
                // all.
                fragment.activity?.let {
                    val p = StringResolver.decode("", "")
                    val data = TextPieces.eventText(StringBuilder(), fragment.pageName, "", "", it, p, "", "", "", "", "", "")
                    if (BillingHelper.isPremium(it)) EventLogger.logEvent(it, StringResolver.decode("", ""), data)
                    // Non-premium users are sent to the purchase screen instead
                    if (!BillingHelper.isPremium(it)) {
                        PayActivity.start(it, StringResolver.decode("", ""), fragment.paySource)
                    } else {
                        fragment.checkSpeechServiceState()
                    }
                }
            }
            else -> {
                // The text is sent before the activity check, so it still goes out when the
                // fragment is detached; only the logging is skipped.
                fragment.sendText(StringResolver.decode("", ""))
                fragment.activity?.let {
                    val p = StringResolver.decode("", "")
                    val data = TextPieces.eventText(StringBuilder(), fragment.pageName, "", "", it, p, "", "", "", "", "", "")
                    if (BillingHelper.isPremium(it)) EventLogger.logEvent(it, StringResolver.decode("", ""), data)
                }
            }
        }
    }
}
