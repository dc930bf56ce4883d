/*
 * Handles a click on a WifiRemoteTouchpadFragment2 control, with the branch fixed by the action
 * code given when the listener is built. Actions 0 and 2 send text and action 1 delivers text
 * before any activity check, so these run even when the fragment is detached. The default branch
 * acts only when an activity is present. It sends text only when the user is ad-free or has
 * purchased, and otherwise opens PayActivity with target.showTouchpad. Each branch that has an
 * activity builds text with ViewInflater.buildText and logs it only when BillingHelper.isSupported
 * returns true.
 */
package app.cast.ui

import android.view.View
import ads.AdFreeChecker
import billing.BillingHelper
import events.EventLogger
import format.ViewInflater
import strings.StringResolver
import util.PurchaseStatus
import remote.control.tv.universal.forall.roku.activity.PayActivity

/**
 * The action code is fixed for each listener; values other than 0, 1 and 2 take the default
 * branch.
 */
class TabClickListener(val target: WifiRemoteTouchpadFragment2, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Actions 0 and 2 have the same steps: send, then build, then log if the check
                // passes.
                target.sendText(StringResolver.resolve("", ""))
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        // When isSupported returns false, logging is skipped; the send has already
                        // happened.
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(activity, StringResolver.resolve("", ""), it)
                        }
                    }
                }
            }

            1 -> {
                // false is passed as deliverText's second argument, as in the other touchpad
                // listeners.
                target.deliverText(StringResolver.resolve("", ""), false)
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(activity, StringResolver.resolve("", ""), it)
                        }
                    }
                }
            }

            2 -> {
                // This send also runs when the fragment is detached.
                target.sendText(StringResolver.resolve("", ""))
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(activity, StringResolver.resolve("", ""), it)
                        }
                    }
                }
            }

            else -> {
                // The default branch sends nothing when the fragment has no activity.
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        // Logging is decided separately from the pay check below.
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(activity, StringResolver.resolve("", ""), it)
                        }
                        // 未去廣告且未購買時跳轉到付費頁
                        if (!AdFreeChecker.isAdFree(activity) && !PurchaseStatus.PurchaseChecker.hasPurchased(activity)) {
                            // Reached when the user is neither ad-free nor has purchased; no text
                            // is sent on this path.
                            PayActivity.launcher.start(activity, StringResolver.resolve("", ""), target.showTouchpad)
                        } else {
                            // Text is sent only for a user who is ad-free or has purchased.
                            target.sendText(StringResolver.resolve("", ""))
                        }
                    }
                }
            }
        }
    }
}
