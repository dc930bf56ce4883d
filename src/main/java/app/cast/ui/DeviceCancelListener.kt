/*
 * When the dialog is cancelled, the search fragment's pending device is marked false in its state
 * map; nothing changes if no device is pending.
 */
package app.cast.ui

import android.content.DialogInterface
import com.connectsdk.device.ConnectableDevice

class DeviceCancelListener(val target: WifiSearchFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        target.pendingDevice?.let { mCurrentDevice: ConnectableDevice ->
            target.deviceStates.put(mCurrentDevice, false)
        }
    }
}
