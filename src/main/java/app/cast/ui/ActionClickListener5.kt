/*
 * Reacts to a touchpad action button by sending a text through the fragment and then logging an
 * analytics event. actionType picks the send call: values 0, 3 and any unlisted value call
 * frag.sendText, while 1 and 2 call frag.deliverText with false. Each branch then builds a
 * parameter message with CommonUtils.buildMessage. That message is logged only when the fragment
 * still has an activity and BillingHelper.isSupported accepts that activity.
 */
package app.cast.ui

import android.view.View
import billing2.BillingHelper
import common.CommonUtils
import events.EventLogger
import strings.StringResolver

/**
 * Handles touchpad action button clicks.
 */
class ActionClickListener5(
    val frag: WifiRemoteTouchpadFragment2,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // actionType never changes after construction, so one listener instance always takes the
        // same branch; for example a listener built with 7 falls to else and acts like 0 and 3.
        when (actionType) {
            0 -> {
                frag.sendText(StringResolver.resolve("", ""))
                // Sending happens first and does not need the activity; only the logging is
                // skipped when the fragment is detached and activity is null.
                frag.activity?.let { act ->
                    val params = CommonUtils.buildMessage(
                        "", "", act,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    )
                    // The message is built even when this check fails, but it is logged only when
                    // the check passes.
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), params)
                    }
                }
            }
            1 -> {
                // Unlike types 0 and 3, this uses deliverText with its flag set to false.
                frag.deliverText(StringResolver.resolve("", ""), false)
                frag.activity?.let { act ->
                    val params = CommonUtils.buildMessage(
                        "", "", act,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), params)
                    }
                }
            }
            2 -> {
                frag.deliverText(StringResolver.resolve("", ""), false)
                frag.activity?.let { act ->
                    val params = CommonUtils.buildMessage(
                        "", "", act,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), params)
                    }
                }
            }
            3 -> {
                frag.sendText(StringResolver.resolve("", ""))
                frag.activity?.let { act ->
                    val params = CommonUtils.buildMessage(
                        "", "", act,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), params)
                    }
                }
            }
            else -> {
                frag.sendText(StringResolver.resolve("", ""))
                frag.activity?.let { act ->
                    val params = CommonUtils.buildMessage(
                        "", "", act,
                        StringResolver.resolve("", ""), "", "",
                        "", "", "", ""
                    )
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.logEvent(act, StringResolver.resolve("", ""), params)
                    }
                }
            }
        }
    }
}
