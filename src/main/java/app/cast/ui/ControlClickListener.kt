/*
 * Handles a click on a WifiRemoteTouchpadFragment2 control, using the action code fixed when the
 * listener is built to choose a branch. Each branch may first act on the fragment by sending text,
 * delivering text or starting voice input. If the fragment has an activity, it then builds text
 * with ViewInflater.buildText and passes it to EventLogger.logEvent, but only when
 * BillingHelper.isSupported returns true. Action 2 is the one branch that also uses that check to
 * choose between voice input and PayActivity.
 */
package app.cast.ui

import android.view.View
import billing.BillingHelper
import events.EventLogger
import format.ViewInflater
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.PayActivity

/**
 * Actions 0, 1 and 2 each have their own branch. Any other value, including a negative one, takes
 * the default branch, which has the same steps as action 0.
 */
class ControlClickListener(val target: WifiRemoteTouchpadFragment2, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The send runs before the activity check, so it still happens when the fragment
                // is detached and no event is logged.
                target.sendText(StringResolver.resolve("", ""))
                // When the fragment has no activity, nothing is built or logged.
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        // When isSupported returns false, only logging is skipped; the text was
                        // already built.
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
                // Unlike action 0, this branch calls deliverText and passes false as its second
                // argument.
                target.deliverText(StringResolver.resolve("", ""), false)
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "", "",
                        "", "", ""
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

            2 -> {
                // Action 2 does nothing before this check, so it needs an attached activity even
                // to start voice input.
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    ).let {
                        if (BillingHelper.isSupported(activity)) {
                            EventLogger.logEvent(
                                activity,
                                StringResolver.resolve("", ""),
                                it
                            )
                        }
                        // If the check fails, PayActivity opens with target.showTouchpad as its
                        // third argument; if it passes, the fragment starts voice input.
                        if(!BillingHelper.isSupported(activity)) {
                            PayActivity.launcher.start(activity, StringResolver.resolve("", ""), target.showTouchpad)
                        } else {
                            target.startVoiceInput()
                        }
                    }
                }
            }

            else -> {
                // This is the default branch for every action code without its own branch.
                target.sendText(StringResolver.resolve("", ""))
                target.activity?.let { activity ->
                    ViewInflater.buildText(
                        "", "", activity,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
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
        }
    }
}
