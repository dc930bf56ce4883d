package app.cast.ui

import strings.StringResolver
import da.EventLogger
import logging.LogSwitch
import app.dialog.PinDialog2
import app.integrity.IntegrityGuard
import app.signature.SignatureGuard
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

/**
 * Listener for RoundKeyView key clicks
 */
class RoundKeyListener(private val fragment: WifiRemoteTouchpadFragment, private val mode: Int) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (mode) {
            0 -> {
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let { activity ->
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = android.support.v4.media.session.c_2.n(StringBuilder(), fragment.reportPrefix, "",
                        "", activity, eventKey, "", "", "", "", "",
                        "")
                    if (LogSwitch.isEnabled(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                    }
                }
            }
            else -> {
                fragment.activity?.let { activity ->
                    SignatureGuard.verifySignature(activity)
                    IntegrityGuard.verifySignature(activity)
                }
                fragment.activity?.let { activity ->
                    PinDialog2.Factory.create(activity, true, WifiRemoteTouchpadFragment.RemoteSelectListener(fragment, activity)).show()
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = android.support.v4.media.session.c_2.n(StringBuilder(), fragment.reportPrefix, "",
                        "", activity, eventKey, "", "", "", "", "",
                        "")
                    if (LogSwitch.isEnabled(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                    }
                }
            }
        }
    }
}
