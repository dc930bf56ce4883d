/*
 * Handles a round key click for the owner fragment, with the behaviour chosen by the type given at
 * construction. Type 0 sends a message through the network client, may prompt for a rating, and
 * logs an event report. Every other type opens either the pay screen or the keyboard input screen.
 */
package app.cast.ui

import android.content.Intent
import android.support.v4.media.session.TextPieces
import da.EventLogger
import billing.BillingHelper
import app.rate.PurchaseChecker
import app.cast.NetworkClient
import remote.control.tv.universal.forall.roku.activity.FireTVKeyboardInputActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import strings.StringResolver

class RoundKeyClickListener3(
    private val owner: FireTvWifiRemoteFragment,
    private val type: Int
) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        when (type) {
            0 -> {
                // The whole branch, including the network message, is skipped when the fragment
                // has no activity.
                owner.activity?.let {
                    NetworkClient.getInstance().sendMessage(StringResolver.decode("", ""))
                    owner.maybeShowRatingPrompt()
                    val source = StringResolver.decode("", "")
                    val report = TextPieces.eventText(
                        StringBuilder(), owner.sourceTag, "",
                        "", it, source, "", "", "", "", "",
                        ""
                    )
                    // The report is built on every click but is logged only when
                    // BillingHelper.isSupported is true.
                    if (BillingHelper.isSupported(it)) {
                        EventLogger.log(it, StringResolver.decode("", ""), report)
                    }
                }
            }
            else -> {
                owner.activity?.let { activity ->
                    if (!BillingHelper.isSupported(activity) && !PurchaseChecker.check(activity)
                    ) {
                        // This path runs only when both billing support and the purchase check are
                        // false; a purchase check of true leads to keyboard input even without
                        // billing support.
                        PayActivity.launcher.start(
                            activity,
                            StringResolver.decode("", ""),
                            returnHome = owner.launchedFromPromo
                        )
                    } else {
                        activity.startActivity(
                            Intent(
                                activity,
                                FireTVKeyboardInputActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }
}
