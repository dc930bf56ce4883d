/*
 * Handles a click in the Wi-Fi remote screen by sending a text command through
 * RokuWifiRemoteFragment.sendText, then either finishing the host activity or logging an event
 * report. The action given at construction picks the when branch; every branch, including else,
 * runs the same sequence: send, check the activity, then finish or log. No state is kept between
 * clicks, because finishOnBack, trackingId and activity are all read from the fragment at click
 * time.
 */
package app.cast.ui

import da.EventLogger
import billing.BillingHelper
import strings.StringResolver

class ActionClickListener4(val rokuWifiRemoteFragment: RokuWifiRemoteFragment, val action: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // Values of action other than 0, 1 and 2 fall through to the else branch.
        when(action){
            0 -> {
                // The text is sent before the activity check, so it still goes out when the
                // fragment is detached and activity is null.
                rokuWifiRemoteFragment.sendText(StringResolver.resolve("", ""))
                val activity = rokuWifiRemoteFragment.activity
                // With no attached activity, nothing else happens after the send: there is no
                // finish and no report.
                if (activity != null) {
                    // When finishOnBack is set, the return skips the report, so a finishing click
                    // is never logged.
                    if (rokuWifiRemoteFragment.finishOnBack) {
                        activity.finish()
                        return
                    }
                    val key = StringResolver.resolve("", "")
                    // The report text is built by TextPieces.eventText from a fresh StringBuilder,
                    // the fragment's trackingId, the activity and the resolved key.
                    val reportText  = android.support.v4.media.session.TextPieces.eventText(java.lang.StringBuilder(), rokuWifiRemoteFragment.trackingId, "", "", activity, key,"", "",
                        "",
                        "", "", "")
                    // The event is logged only when BillingHelper.isSupported returns true for
                    // this activity; otherwise the built text is dropped.
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), reportText)
                    }
                }
            }
            1 -> {
                // Same send, then finish-or-report sequence as branch 0.
                rokuWifiRemoteFragment.sendText(StringResolver.resolve("", ""))
                val activity = rokuWifiRemoteFragment.activity
                if (activity != null) {
                    if (rokuWifiRemoteFragment.finishOnBack) {
                        activity.finish()
                        return
                    }
                    val key = StringResolver.resolve("", "")
                    val reportText  = android.support.v4.media.session.TextPieces.eventText(java.lang.StringBuilder(), rokuWifiRemoteFragment.trackingId, "", "", activity, key,"", "",
                        "",
                        "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), reportText)
                    }
                }
            }
            2 -> {
                // Same send, then finish-or-report sequence as branch 0.
                rokuWifiRemoteFragment.sendText(StringResolver.resolve("", ""))
                val activity = rokuWifiRemoteFragment.activity
                if (activity != null) {
                    if (rokuWifiRemoteFragment.finishOnBack) {
                        activity.finish()
                        return
                    }
                    val key = StringResolver.resolve("", "")
                    val reportText  = android.support.v4.media.session.TextPieces.eventText(java.lang.StringBuilder(), rokuWifiRemoteFragment.trackingId, "", "", activity, key,"", "",
                        "",
                        "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), reportText)
                    }
                }
            }
            else -> {
                // Same sequence again, for any action value not matched above.
                rokuWifiRemoteFragment.sendText(StringResolver.resolve("", ""))
                val activity = rokuWifiRemoteFragment.activity
                if (activity != null) {
                    if (rokuWifiRemoteFragment.finishOnBack) {
                        activity.finish()
                        return
                    }
                    val key = StringResolver.resolve("", "")
                    val reportText  = android.support.v4.media.session.TextPieces.eventText(java.lang.StringBuilder(), rokuWifiRemoteFragment.trackingId, "", "", activity, key,"", "",
                        "",
                        "", "", "")
                    if (BillingHelper.isSupported(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), reportText)
                    }
                }
            }
        }
    }

}
