package tvlink

import com.connectsdk.device.ConnectableDevice
import device.state.DeviceConnector

/** The link to the TV the Wi-Fi remote drives: the device of the session DeviceConnector holds. */
class TvConnection private constructor() {

    /** The TV connected now, or null. */
    val state: ConnectableDevice?
        get() = DeviceConnector.getInstance().activeDevice?.device

    companion object {
        private val instance = TvConnection()

        @JvmStatic
        fun getInstance(): TvConnection = instance
    }
}
