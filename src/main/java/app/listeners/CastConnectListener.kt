/*
 * Handles a single cast connection state event for the device-switch screen. It unregisters
 * itself, then treats DISCONNECTED or TIMEOUT as failure and any other state as success. Each
 * outcome is applied at once, or posted on the activity's handler so it lands no sooner than one
 * second after the activity's lastSwitchTime.
 */
package app.listeners

import vo.NetworkUtils
import strings.StringResolver
import app.text.StringBuilders
import com.connectsdk.device.ConnectableDevice
import com.vungle.ads.internal.SharedTask
import com.vungle.ads.internal.platform.PlatformTask
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.ConnectResult
import remote.control.tv.universal.forall.roku.cast.ConnectionManager
import remote.control.tv.universal.forall.roku.cast.StateEvent

class CastConnectListener(
    private val activity: CastDeviceSwitchActivity,
    private val device: ConnectableDevice?
) : remote.control.tv.universal.forall.roku.cast.CastConnectListener.StateListener {
    override fun onStateChanged(result: StateEvent?) {
        val msg = StringBuilders.create("", "").append(StringResolver.get("", "")).append(result?.type)
            .toString()
        StringResolver.get("", "")

        // Unregistering first makes this listener one-shot for the connector.
        CastController.instance.deviceConnector.listeners.remove(this)

        val state = result?.type

        // The switching screen stays up for at least one second before the result is applied
        if (state != StateEvent.Type.DISCONNECTED && state != StateEvent.Type.TIMEOUT) {
            val now = System.currentTimeMillis()
            if (device != null) {
                // A null result also lands here, since its type is neither failure value.
                device.disconnect()
            }
            val elapsed = now - activity.lastSwitchTime
            // Example: a lastSwitchTime 300 ms ago posts the task 700 ms later; with a null
            // handler the result is dropped.
            if (elapsed < 1000L) {
                val handler = activity.handler
                if (handler != null) {
                    handler.postDelayed(PlatformTask(5, activity, result), 1000 - elapsed)
                }
            } else {
                CastDeviceSwitchActivity.postRefresh(activity)
                val `val` = result?.deviceState
                // The device returned comes from the event's deviceState, not from the device
                // field, and may be null.
                CastDeviceSwitchActivity.returnSelectedDevice(activity, `val`?.device)
            }
        } else {
            CastDeviceSwitchActivity.REQUEST_NONE
            activity.javaClass
            // The task with code 1 runs on the UI thread only if NetworkUtils reports an interface
            // that is up.
            if (NetworkUtils.hasUpInterface()) {
                activity.runOnUiThread(LoadOptions(activity, 1))
            }
            val elapsed = System.currentTimeMillis() - activity.lastSwitchTime
            if (elapsed < 1000L) {
                val handler = activity.handler
                if (handler != null) {
                    handler.postDelayed(
                        SharedTask(3, activity, result),
                        1000 - elapsed
                    )
                }
            } else {
                CastDeviceSwitchActivity.postRefresh(activity)
                val failMsg = result?.message
                activity.runOnUiThread(PlatformTask(4, failMsg, activity))
            }
        }
    }
}
