/*
 * Handles a click on one control of RokuWifiRemoteFragment, picking its behavior from the action
 * code fixed at construction. Each branch reads the owner's activity and, when there is one,
 * finishes it if finishOnBack is set, or otherwise builds an event key with TextPieces.eventText
 * from the owner's trackingId and logs it through EventLogger when BillingHelper.isSupported
 * returns true. Codes 0, 4 and any other value send a resolved text first, and code 2 opens the
 * input dialog first, so these actions happen even without an activity. Codes 1 and 3 act only
 * after logging: they either open PayActivity or send text or start voice input.
 */
package app.cast.ui

import adfree.AdFreeChecker
import strings.StringResolver
import android.support.v4.media.session.TextPieces
import android.view.View
import billing.BillingHelper
import events.EventLogger
import remote.control.tv.universal.forall.roku.activity.PayActivity
import app.rate.PurchaseChecker

/**
 * The action code alone selects the branch; codes outside 0 to 4 fall into the else branch, which
 * makes the same calls as codes 0 and 4.
 */
class ActionClickListener2(val owner: RokuWifiRemoteFragment, val action: Int) : View.OnClickListener {
    /**
     * The clicked view is not read; all the state used comes from owner and action.
     */
    override fun onClick(v: View) {
        when (this.action) {
            0 -> {
                // Sent before the activity check, so the text goes out even when the fragment is
                // detached and nothing else runs.
                this.owner.sendText(StringResolver.decode("", ""))
                val activity = this.owner.getActivity()
                if (activity != null) {
                    // With finishOnBack set, the activity is closed and no event key is built or
                    // logged.
                    if (this.owner.finishOnBack) {
                        activity.finish()
                    } else {
                        val sb = StringBuilder()
                        val fragment = this.owner
                        val text = StringResolver.decode("", "")
                        // The key is built even when BillingHelper.isSupported returns false below
                        // and the key is then dropped.
                        val key = TextPieces.eventText(
                            sb,
                            fragment.trackingId,
                            "",
                            "",
                            activity,
                            text,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        // Logging depends on BillingHelper.isSupported for this activity.
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.log(activity, StringResolver.decode("", ""), key)
                        }
                    }
                }
            }

            // Unlike code 0, nothing is sent before the activity check, so a detached fragment
            // makes this click do nothing.
            1 -> {
                val activity2 = this.owner.getActivity()
                if (activity2 != null) {
                    if (this.owner.finishOnBack) {
                        activity2.finish()
                    } else {
                        val sb2 = StringBuilder()
                        val fragment2 = this.owner
                        val text2 = StringResolver.decode("", "")
                        val key2 = TextPieces.eventText(
                            sb2,
                            fragment2.trackingId,
                            "",
                            "",
                            activity2,
                            text2,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        if (BillingHelper.isSupported(activity2)) {
                            EventLogger.log(activity2, StringResolver.decode("", ""), key2)
                        }
                        // Without ad-free status or a purchase, open the purchase screen instead
                        if (!AdFreeChecker.isAdFree(activity2)
                            && !PurchaseChecker.isPurchased(activity2)
                        ) {
                            // For example, if isAdFree and isPurchased both return false,
                            // PayActivity opens with the owner's payEnabled flag and no text is
                            // sent; if either returns true, the text is sent instead.
                            PayActivity.Launcher2.start(
                                PayActivity.launcher, activity2, StringResolver.decode("", ""),
                                this.owner.payEnabled, 12
                            )
                        } else {
                            // Reached only when the activity is ad-free or purchased, and only
                            // after the event has been logged.
                            this.owner.sendText(StringResolver.decode("", ""))
                        }
                    }
                }
            }

            2 -> {
                // The dialog is requested before the activity check, so with finishOnBack set it
                // is opened and then the activity finishes.
                this.owner.showInputDialog()
                val activity3 = this.owner.getActivity()
                if (activity3 != null) {
                    if (this.owner.finishOnBack) {
                        activity3.finish()
                    } else {
                        val sb3 = StringBuilder()
                        val fragment3 = this.owner
                        val text3 = StringResolver.decode("", "")
                        val key3 = TextPieces.eventText(
                            sb3,
                            fragment3.trackingId,
                            "",
                            "",
                            activity3,
                            text3,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        if (BillingHelper.isSupported(activity3)) {
                            EventLogger.log(activity3, StringResolver.decode("", ""), key3)
                        }
                    }
                }
            }

            // Both the logging and the choice below depend on BillingHelper.isSupported, so the
            // two paths never mix.
            3 -> {
                val activity4 = this.owner.getActivity()
                if (activity4 != null) {
                    if (this.owner.finishOnBack) {
                        activity4.finish()
                    } else {
                        val sb4 = StringBuilder()
                        val fragment4 = this.owner
                        val text4 = StringResolver.decode("", "")
                        val key4 = TextPieces.eventText(
                            sb4,
                            fragment4.trackingId,
                            "",
                            "",
                            activity4,
                            text4,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        if (BillingHelper.isSupported(activity4)) {
                            EventLogger.log(activity4, StringResolver.decode("", ""), key4)
                        }
                        // When isSupported returns false, no event was logged above and
                        // PayActivity opens with the owner's payEnabled flag.
                        if (!BillingHelper.isSupported(activity4)) {
                            PayActivity.Launcher2.start(
                                PayActivity.launcher, activity4, StringResolver.decode("", ""),
                                this.owner.payEnabled, 12
                            )
                        } else {
                            // When isSupported returns true, the event has already been logged and
                            // voice input starts.
                            this.owner.startVoiceInput()
                        }
                    }
                }
            }

            4 -> {
                // The same send-then-log sequence as code 0.
                this.owner.sendText(StringResolver.decode("", ""))
                val activity5 = this.owner.getActivity()
                if (activity5 != null) {
                    if (this.owner.finishOnBack) {
                        activity5.finish()
                    } else {
                        val sb5 = StringBuilder()
                        val fragment6 = this.owner
                        val text6 = StringResolver.decode("", "")
                        val key5 = TextPieces.eventText(
                            sb5,
                            fragment6.trackingId,
                            "",
                            "",
                            activity5,
                            text6,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        if (BillingHelper.isSupported(activity5)) {
                            EventLogger.log(activity5, StringResolver.decode("", ""), key5)
                        }
                    }
                }
            }

            else -> {
                // Any code other than 0 to 4 sends the text and logs, just as code 0 does.
                this.owner.sendText(StringResolver.decode("", ""))
                val activity6 = this.owner.getActivity()
                if (activity6 != null) {
                    if (this.owner.finishOnBack) {
                        activity6.finish()
                    } else {
                        val sb6 = StringBuilder()
                        val fragment7 = this.owner
                        val text7 = StringResolver.decode("", "")
                        val key6 = TextPieces.eventText(
                            sb6,
                            fragment7.trackingId,
                            "",
                            "",
                            activity6,
                            text7,
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                        if (BillingHelper.isSupported(activity6)) {
                            EventLogger.log(activity6, StringResolver.decode("", ""), key6)
                        }
                    }
                }
            }
        }
    }
}
