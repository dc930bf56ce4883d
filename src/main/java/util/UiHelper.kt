package util

import android.app.Activity
import com.connectsdk.device.ConnectableDevice
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

/** Refreshes what a remote screen shows about its TV. */
object UiHelper {

    /** The Wi-Fi remote screen shows again which TV ([device]) it is connected to. */
    @JvmStatic
    fun refresh(activity: Activity, device: ConnectableDevice?) {
        if (activity is WifiRemoteActivity) {
            activity.setConnectedState(device)
        }
    }
}
