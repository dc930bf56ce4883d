/*
 * Handles a RoundKeyView click for a WifiRemoteFragment, with the constructor's mode choosing the
 * action. Mode 0 sends a fixed text command through the fragment. Any other mode runs the
 * SmartAlertDialog and InterAdManager activity checks, then opens a PinDialog2 that reports to a
 * RemoteSelectListener. Each path builds an event description from the fragment's event label.
 * That event is logged only when LogSwitch allows it for the activity.
 */
package app.cast.ui

import strings.StringResolver
import da.EventLogger
import logging.LogSwitch
import dialogs.NumberSelectDialog
import alerts.SmartAlertDialog
import interstitial.InterAdManager
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import app.dialog.PinDialog2

/**
 * Listener for RoundKeyView key clicks
 */
class RoundKeyListener(private val fragment: WifiRemoteFragment, private val mode: Int) : RoundKeyView.OnKeyClickListener {

    override fun onKeyClick() {
        when (mode) {
            0 -> {
                // The text is sent even when the fragment has no activity. Only the logging below
                // needs one.
                fragment.sendText(StringResolver.resolve("", ""))
                fragment.activity?.let { activity ->
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), fragment.eventLabel, "",
                        "", activity, eventKey, "", "", "", "", "",
                        "")
                    // The event text is built in every case but is passed to EventLogger only when
                    // logging is switched on for this activity.
                    if (LogSwitch.isEnabled(activity)) {
                        EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                    }
                }
            }
            else -> {
                // Both checks run before the dialog is created.
                fragment.activity?.let { activity ->
                    SmartAlertDialog.activityCheck(activity)
                    InterAdManager.activityCheck(activity)
                }
                // The activity is checked separately from the block above. A null activity skips
                // both the dialog and the log.
                fragment.activity?.let { activity ->
                    PinDialog2.Factory.create(activity, true, WifiRemoteTouchpadFragment.RemoteSelectListener(fragment, activity)).show()
                    val eventKey = StringResolver.resolve("", "")
                    val eventText = android.support.v4.media.session.TextPieces.eventText(StringBuilder(), fragment.eventLabel, "",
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
