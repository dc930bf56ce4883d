/*
 * Handles a round-key click on the touchpad screen, and the constructor's type picks the
 * behaviour. Type 0 is premium-gated: without ad-free status or a purchase it opens PayActivity,
 * and otherwise it sends text. Type 1 and every other value send text right away. Each branch
 * builds event data from fragment.reportPrefix and logs it only when BillingHelper reports
 * support. With no attached activity, type 0 does nothing, while the other types still send their
 * text and skip the logging.
 */
package app.cast.ui

import app.events.EventLogger
import app.premium.AdFreeChecker
import app.rate.BillingHelper
import app.rate.PurchaseChecker
import app.web.StringResolver
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

internal class PayOptionClickListener(private val fragment: WifiRemoteTouchpadFragment, private val type: Int) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        when(type)
        {
            // Event data is built and logged before the purchase check, so the click is recorded
            // whether or not the pay screen opens.
            0-> {
                fragment.activity?.let { activity ->
                    val source = StringResolver.resolve("", "")
                    val buildEventData = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", activity, source, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.resolve("", ""), buildEventData)
                    }
                    // Both checks must fail to show PayActivity. Either ad-free status or a
                    // purchase unlocks the direct send.
                    if (!AdFreeChecker.isAdFree(activity) && !PurchaseChecker.isPurchased(activity)) {
                        PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showHint, 12)
                    } else {
                        fragment.sendText(StringResolver.resolve("", ""))
                    }
                }
            }
            // Text is sent before the activity check, so it goes out even when the fragment is
            // detached.
            1 -> {
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let { activity ->
                    val source = StringResolver.resolve("", "")
                    val buildEventData = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", activity, source, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.resolve("", ""), buildEventData)
                    }
                }
            }
            else ->{
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let { activity ->
                    val source = StringResolver.resolve("", "")
                    val buildEventData = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), fragment.reportPrefix, "", "", activity, source, "", "", "", "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.log(activity, StringResolver.resolve("", ""), buildEventData)
                    }
                }
            }
        }
    }
}
