/*
 * Handles clicks on a view of the remote fragment, picking its behaviour by the action code fixed
 * at construction. For codes 0, 2, 3 and any other value, it sends a resolved text through the
 * host. Then, if the fragment still has an activity, it either finishes it when finishOnBack is
 * set, or builds an event string with TextPieces.eventText and logs it when BillingHelper reports
 * support. Code 1 logs first and sends last, and only after an ad-free or purchase check; when
 * both checks fail it opens PayActivity and stops.
 */
package app.cast.ui

import android.support.v4.media.session.TextPieces
import android.view.View
import ads.AdFreeChecker
import billing.BillingHelper
import common.RateBillingHelper
import events.EventLogger
import remote.control.tv.universal.forall.roku.activity.PayActivity
import strings.StringResolver

/**
 * action never changes for an instance, so each listener always runs one branch. Host fields such
 * as finishOnBack, trackingId and payEnabled are read at click time.
 */
class ActionClickListener3(private val host: RokuWifiRemoteFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Sent before the activity check, so the text goes out even when the fragment has
                // no activity.
                host.sendText(StringResolver.resolve("", ""))

                host.activity?.let {
                    // finishOnBack wins over logging: when it is true, the activity closes and no
                    // event string is built.
                    if (host.finishOnBack) {
                        it.finish()
                    } else {
                        val TKey = StringResolver.resolve("", "")
                        // A new StringBuilder per click keeps text from one event out of the next.
                        val locationString = TextPieces.eventText(
                            StringBuilder(), host.trackingId, "",
                            "", it, TKey, "", "", "", "", "",
                            ""
                        )

                        // When isSupported returns false, the string built above is simply
                        // dropped.
                        if (BillingHelper.isSupported(it)) {
                            EventLogger.log(it, StringResolver.resolve("", ""), locationString)
                        }
                    }
                }
            }

            // No send up front here; for this code the send is the last step and depends on the
            // purchase check.
            1 -> {
                host.activity?.let {
                    if (host.finishOnBack) {
                        it.finish()
                    } else {
                        val TKey = StringResolver.resolve("", "")
                        val locationString = TextPieces.eventText(
                            StringBuilder(), host.trackingId,
                            "", "", it, TKey, "", "",
                            "", "", "", ""
                        )
                        if (BillingHelper.isSupported(it)) {
                            EventLogger.log(it, StringResolver.resolve("", ""), locationString)
                        }
                        // Users without a purchase are sent to the pay screen instead
                        if (!AdFreeChecker.isAdFree(it)) {
                            // Only checked when the user is not ad-free. True falls through to the
                            // send below; false opens the pay screen.
                            val hasPurchase = RateBillingHelper.isSubscribedOrPurchased(it)
                            if (!hasPurchase) {

                                PayActivity.launcher.start(
                                    it,
                                    StringResolver.resolve("", ""),
                                    host.payEnabled,
                                    12
                                )
                                // Returning skips the send at the end: a user who is not ad-free
                                // and has no purchase gets PayActivity and nothing is sent.
                                return
                            }
                        }

                        // Reached when ad-free, or not ad-free but purchased. With finishOnBack
                        // set, this code sends nothing at all.
                        host.sendText(StringResolver.resolve("", ""))
                    }
                }
            }

            2 -> {
                // Same order as code 0: send, then finish or log.
                host.sendText(StringResolver.resolve("", ""))

                host.activity?.let {
                    if (host.finishOnBack) {
                        it.finish()
                    } else {
                        val TKey = StringResolver.resolve("", "")
                        val locationString = TextPieces.eventText(
                            StringBuilder(), host.trackingId,
                            "", "", it, TKey, "", "",
                            "", "", "", ""
                        )
                        if (BillingHelper.isSupported(it)) {
                            EventLogger.log(it, StringResolver.resolve("", ""), locationString)
                        }
                    }
                }
            }

            3 -> {
                host.sendText(StringResolver.resolve("", ""))

                host.activity?.let {
                    if (host.finishOnBack) {
                        it.finish()
                    } else {
                        val TKey = StringResolver.resolve("", "")
                        val locationString = TextPieces.eventText(
                            StringBuilder(), host.trackingId, "",
                            "", it, TKey, "", "", "", "", "",
                            ""
                        )
                        if (BillingHelper.isSupported(it)) {
                            EventLogger.log(it, StringResolver.resolve("", ""), locationString)
                        }
                    }
                }
            }

            else -> {
                host.sendText(StringResolver.resolve("", ""))

                host.activity?.let {
                    if (host.finishOnBack) {
                        it.finish()
                    } else {
                        val TKey = StringResolver.resolve("", "")
                        val locationString = TextPieces.eventText(
                            StringBuilder(), host.trackingId, "",
                            "", it, TKey, "", "", "", "", "",
                            ""
                        )

                        if (BillingHelper.isSupported(it)) {
                            EventLogger.log(it, StringResolver.resolve("", ""), locationString)
                        }
                    }
                }
            }
        }
    }

}
