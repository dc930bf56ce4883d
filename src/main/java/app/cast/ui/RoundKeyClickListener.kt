/*
 * Handles a press on a RoundKeyView in WifiRemoteFragment, with the branch fixed by the action
 * code given when the listener is built. Every branch first sends a resolved text through the
 * fragment. If the fragment has an activity, it then builds event text with TextPieces.eventText
 * from a new StringBuilder and the fragment's eventPrefix, and logs it only when
 * BillingHelper.isSupported returns true. Only the default branch also checks the ad-free and
 * purchase state, which decides between PayActivity and a second send.
 */
package app.cast.ui

import android.support.v4.media.session.TextPieces
import ads.AdFreeChecker
import billing.BillingHelper
import events.EventLogger
import strings.StringResolver
import util.PurchaseStatus
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

/**
 * Actions 0 and 1 each have their own branch; any other value takes the default branch.
 */
class RoundKeyClickListener(val target: WifiRemoteFragment, val action: Int) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (action) {
            0 -> {
                // The send runs before the activity check, so it happens even when the fragment is
                // detached.
                target.sendText(StringResolver.resolve("", ""))
                target.activity?.let { activity ->
                    val eventName = StringResolver.resolve("", "")
                    TextPieces.eventText(
                        StringBuilder(), target.eventPrefix, "",
                        "", activity, eventName, "", "", "", "",
                        "", ""
                    ).let {
                        // When isSupported returns false, only logging is skipped; the send has
                        // already happened.
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(
                                activity,
                                StringResolver.resolve("", ""),
                                it
                            )
                        }
                    }
                }
            }

            1 -> {
                // The steps match action 0: send, then build, then log if the check passes.
                target.sendText(StringResolver.resolve("", ""))
                target.activity?.let { activity ->
                    val eventName = StringResolver.resolve("", "")
                    TextPieces.eventText(
                        StringBuilder(), target.eventPrefix, "",
                        "", activity, eventName, "", "", "", "", "",
                        ""
                    ).let {
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(
                                activity,
                                StringResolver.resolve("", ""),
                                it
                            )
                        }
                    }
                }
            }

            else -> {

                // This first send happens on every press, whatever the purchase state.
                target.sendText(StringResolver.resolve("", ""))

                target.activity?.let { activity ->

                    val eventName = StringResolver.resolve("", "")

                    TextPieces.eventText(
                        StringBuilder(), target.eventPrefix, "",

                        "", activity, eventName, "", "", "", "", "",

                        ""
                    ).let {

                        // Logging is decided separately from the pay check below, so a press can
                        // be logged and still open the pay page.
                        if (BillingHelper.isSupported(activity)) {

                            EventLogger.logEvent(

                                activity,

                                StringResolver.resolve("", ""),

                                it

                            )

                        }

                        // 未去廣告且未購買時跳轉到付費頁
                        if (!AdFreeChecker.isAdFree(activity) && !PurchaseStatus.PurchaseChecker.hasPurchased(activity)) {

                            // Being ad-free or having purchased is enough to skip this. The named
                            // returnHome argument takes target.openedFromPay.
                            PayActivity.launcher.start(

                                activity,

                                StringResolver.resolve("", ""),

                                returnHome = target.openedFromPay

                            )

                        } else {

                            // On this path the press sends text twice: once above and once here.
                            target.sendText(StringResolver.resolve("", ""))

                        }

                    }

                }

            }

        }

    }
}
