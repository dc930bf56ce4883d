/*
 * Relays PIN dialog events to the Wi-Fi remote screen, where added text becomes an address to
 * connect to.
 */
package app.listeners

import am.DeviceTypes
import app.dialog.PinInputDialog
import device.state.DeviceConnector
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class WifiRemoteCallbacks(private val activity: WifiRemoteActivity) : PinInputDialog.Callback {
    override fun onCleared() {
        activity.showAdIfNeeded()

        if (activity.isWifiReady()) {
            // Deleting with vibration happens only when Wi-Fi is ready and an active device
            // exists; the ad check runs first either way.
            val connector = DeviceConnector.getInstance()
            if (connector.activeDevice != null) {
                DeviceTypes.vibrate(activity, connector.vibrator)
                connector.activeDevice.delete()
            }
        }
    }

    override fun onTextAdded(text: String) {
        activity.connectByAddress(text)
    }
}
