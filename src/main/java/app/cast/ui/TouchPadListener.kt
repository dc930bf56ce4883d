/*
 * Maps touchpad gestures from a WifiRemoteTouchpadFragment2 onto remote actions. A single tap and
 * the four swipes run only when their own entry in the fragment's availableFeatures map is true.
 * When isTablet is true, each of them sends a text command through the fragment. Touch start,
 * move, drag and click require the host to be a WifiRemoteActivity, and when isTablet is true they
 * drive the mouse control of the active TvDeviceSession. When isTablet is false, any gesture that
 * passes its gate opens PayActivity with the showTouchpad flag and 12. Each handled gesture then
 * logs an event when LogSwitch allows it.
 */
package app.cast.ui

import com.connectsdk.device.ConnectableDevice
import strings.StringResolver
import app.apps.TvDeviceSession
import app.util.CommonUtils
import logging.LogSwitch
import da.EventLogger
import events.EventText
import device.state.DeviceConnector
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.widget.TouchPadView
import service.ServiceException

/**
 * Listener for TouchPadView events, forwarding touch interactions to the TV service
 */
class TouchPadListener(private val fragment: WifiRemoteTouchpadFragment2) : TouchPadView.TouchPadListener {

    /**
     * A missing key reads as null, and null is not equal to true, so an unlisted gesture does
     * nothing.
     */
    override fun onSingleTap() {
        if (fragment.availableFeatures[StringResolver.resolve("", "")] == true) {
            // A fragment without an activity ignores the gesture entirely, including the log.
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.sendText(StringResolver.resolve("", ""))
                } else {
                    // When isTablet is false, no command is sent, and the gesture opens
                    // PayActivity instead.
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                // The event is built for both branches, so a PayActivity launch is logged the same
                // way as a sent command.
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onSingleTap, using this gesture's own feature key and command.
     */
    override fun onSwipeRight() {
        if (fragment.availableFeatures[StringResolver.resolve("", "")] == true) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.sendText(StringResolver.resolve("", ""))
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Pointer gestures check the host activity's type rather than the feature map. Any host other
     * than WifiRemoteActivity ignores them.
     */
    override fun onDrag(x: Double, y: Double) {
        if (fragment.activity is WifiRemoteActivity) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    (fragment.activity as WifiRemoteActivity).showAdIfNeeded()
                    (DeviceConnector.getInstance().activeDevice as? TvDeviceSession)?.let { session ->
                        try {
                            // The log line records whether the session has a mouse control, along
                            // with the x and y values.
                            CommonUtils.logCommon(StringResolver.resolve("", "") + (session.mouseControl == null) + " " + x + StringResolver.resolve("", "") + y)
                            // With no mouse control the scroll is skipped, but the gesture is
                            // still logged below.
                            session.mouseControl?.scroll(x, y)
                        } catch (e: ServiceException) {
                            // A ServiceException is caught here and not rethrown, so the gesture's
                            // event is still logged afterwards.
                            e.printStackTrace()
                            // The failure goes to the session's connect listener, with the
                            // session's device cast to ConnectableDevice. If there is no listener,
                            // nothing beyond the stack trace is reported.
                            session.connectListener?.onConnectFailed(session.device as ConnectableDevice, StringResolver.resolve("", ""))
                        }
                    }
                } else {
                    // When isTablet is false, PayActivity opens without any device session being
                    // looked up.
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onDrag, but it sends a click with no coordinates.
     */
    override fun click() {
        if (fragment.activity is WifiRemoteActivity) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    (fragment.activity as WifiRemoteActivity).showAdIfNeeded()
                    (DeviceConnector.getInstance().activeDevice as? TvDeviceSession)?.let { session ->
                        try {
                            CommonUtils.logCommon(StringResolver.resolve("", "") + (session.mouseControl == null))
                            // If the active device is not a TvDeviceSession, the whole try block
                            // is skipped and only the event is logged.
                            session.mouseControl?.click()
                        } catch (e: ServiceException) {
                            e.printStackTrace()
                            session.connectListener?.onConnectFailed(session.device as ConnectableDevice, StringResolver.resolve("", ""))
                        }
                    }
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onSingleTap, with the upward swipe's own feature key and command.
     */
    override fun onSwipeUp() {
        if (fragment.availableFeatures[StringResolver.resolve("", "")] == true) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.sendText(StringResolver.resolve("", ""))
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onSingleTap, with the downward swipe's own feature key and command.
     */
    override fun onSwipeDown() {
        if (fragment.availableFeatures[StringResolver.resolve("", "")] == true) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.sendText(StringResolver.resolve("", ""))
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Unlike move, drag and click, touch start does not call showAdIfNeeded on the host activity.
     */
    override fun onTouchStart() {
        if (fragment.activity is WifiRemoteActivity) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.activity as WifiRemoteActivity
                    (DeviceConnector.getInstance().activeDevice as? TvDeviceSession)?.let { session ->
                        try {
                            CommonUtils.logCommon(StringResolver.resolve("", "") + (session.mouseControl == null))
                            // connectMouse is called when a touch begins. The move, drag and click
                            // handlers later call the mouse control of the same active session.
                            session.mouseControl?.connectMouse()
                        } catch (e: ServiceException) {
                            e.printStackTrace()
                            // A failed connect is reported the same way as a failed move or click.
                            session.connectListener?.onConnectFailed(session.device as ConnectableDevice, StringResolver.resolve("", ""))
                        }
                    }
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onSingleTap, with the left swipe's own feature key and command.
     */
    override fun onSwipeLeft() {
        if (fragment.availableFeatures[StringResolver.resolve("", "")] == true) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    fragment.sendText(StringResolver.resolve("", ""))
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }

    /**
     * Same flow as onDrag, except the coordinates go to move instead of scroll.
     */
    override fun onMove(x: Double, y: Double) {
        if (fragment.activity is WifiRemoteActivity) {
            fragment.activity?.let { activity ->
                if (fragment.isTablet) {
                    (fragment.activity as WifiRemoteActivity).showAdIfNeeded()
                    (DeviceConnector.getInstance().activeDevice as? TvDeviceSession)?.let { session ->
                        try {
                            CommonUtils.logCommon(StringResolver.resolve("", "") + (session.mouseControl == null) + " " + x + StringResolver.resolve("", "") + y)
                            // The x and y values are passed to move exactly as the touchpad
                            // delivered them. No scaling or clamping happens here.
                            session.mouseControl?.move(x, y)
                        } catch (e: ServiceException) {
                            e.printStackTrace()
                            session.connectListener?.onConnectFailed(session.device as ConnectableDevice, StringResolver.resolve("", ""))
                        }
                    }
                } else {
                    PayActivity.start(activity, StringResolver.resolve("", ""), fragment.showTouchpad, 12)
                }
                val eventText = EventText.build("", "", activity, StringResolver.resolve("", ""), "", "", "", "", "", "")
                if (LogSwitch.isEnabled(activity)) {
                    // The log is written after the move attempt, whether or not it succeeded.
                    EventLogger.logEvent(activity, StringResolver.resolve("", ""), eventText)
                }
            }
        }
    }
}
