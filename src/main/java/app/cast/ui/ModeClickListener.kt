/*
 * Turns a touchpad button press into a remote command plus an analytics event, with the
 * constructor's mode choosing one of three branches: 0, 1, or anything else. Each branch first
 * sends its command through the fragment. Then, only while the fragment is attached to an
 * activity, it builds an event text from the fragment's reportPrefix and logs it if
 * BillingHelper.isSupported accepts that activity. A detached fragment therefore still sends the
 * command but logs nothing.
 */
package app.cast.ui

import da.EventLogger
import android.support.v4.media.session.TextPieces
import android.view.View
import billing2.BillingHelper
import strings.StringResolver

/**
 * mode is fixed at construction; every value other than 0 and 1 takes the else branch, so 2 and -1
 * behave the same.
 */
class ModeClickListener(
    private val fragment: WifiRemoteTouchpadFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = this.fragment
        when (mode) {
            0 -> {
                fragment.sendCommand(StringResolver.decode("", ""))
                // This check comes after sendCommand, so a null activity only skips the event,
                // never the command.
                val act = fragment.activity
                if (act != null) {
                    val eventName = StringResolver.decode("", "")
                    // The report joins the fragment's reportPrefix with the event name, using the
                    // same activity that is later checked for billing support.
                    val report = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        act,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    // The event is logged only when BillingHelper accepts this activity; otherwise
                    // the built report is discarded.
                    if (BillingHelper.isSupported(act)) {
                        EventLogger.log(act, StringResolver.decode("", ""), report)
                    }
                }
            }
            1 -> {
                fragment.sendCommand(StringResolver.decode("", ""))
                // This is the same send-then-log order as mode 0, so the command for mode 1 also
                // goes out while the fragment is detached.
                val c = fragment.activity
                if (c != null) {
                    val eventName = StringResolver.decode("", "")
                    val msg = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        c,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(c)) {
                        EventLogger.log(c, StringResolver.decode("", ""), msg)
                    }
                }
            }
            else -> {
                fragment.sendCommand(StringResolver.decode("", ""))
                // This is the catch-all branch for any mode other than 0 or 1, and its command is
                // likewise sent before the activity is checked.
                val t = fragment.activity
                if (t != null) {
                    val eventName = StringResolver.decode("", "")
                    val log = TextPieces.eventText(
                        StringBuilder(),
                        fragment.reportPrefix,
                        "",
                        "",
                        t,
                        eventName,
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    if (BillingHelper.isSupported(t)) {
                        // Nothing is returned to the caller; the only results of the click are the
                        // sent command and this optional log entry.
                        EventLogger.log(t, StringResolver.decode("", ""), log)
                    }
                }
            }
        }
    }
}
