package session

import android.content.Context
import app.connect.DeviceDetails
import com.connectsdk.device.ConnectableDevice
import device.state.DeviceInfo
import vo.CommandCallback
import vo.ConnectListener
import vo.ListCallback

/**
 * One connection to a TV, as the Wi-Fi remote uses it: each kind of TV (ConnectSDK services,
 * Roku ECP, Samsung WebSocket, Sony IRCC, Vizio SmartCast) has its own subclass speaking its
 * protocol; DeviceConnector holds the active one.
 */
abstract class DeviceSession(@JvmField val context: Context, @JvmField var device: ConnectableDevice?) {

    /** Told how connecting and pairing go. */
    @JvmField
    var listener: ConnectListener? = null

    /** Connects; [wakeUp] also wakes the TV first where the protocol can. */
    abstract fun connect(listener: ConnectListener?, wakeUp: Boolean)

    /** Deletes one character of the text field shown on the TV. */
    abstract fun delete()

    /** Disconnects and forgets what the session had learnt. */
    abstract fun close()

    /** Hands the TV's apps (one [DeviceInfo] each) to [callback], or null. */
    abstract fun fetchAppList(callback: ListCallback<List<DeviceInfo>>)

    /** The remote's functions this TV offers, by name. */
    abstract fun getCapabilities(): HashMap<String, Boolean>

    abstract val isConnected: Boolean

    /** Starts one of the apps from [fetchAppList]. */
    abstract fun launchApp(app: DeviceInfo?)

    /** Hands what the TV reports about itself to [callback], or null. */
    abstract fun fetchRunningApp(callback: ListCallback<DeviceDetails>?)

    /** Sends the remote key named [command]. */
    abstract fun sendCommand(command: String, callback: CommandCallback?)

    /** Types [text] into the text field shown on the TV. */
    abstract fun sendText(text: String?, callback: CommandCallback?)

    /** Answers the TV's pairing request with the PIN the user typed. */
    abstract fun submitPairingKey(key: String?)
}
