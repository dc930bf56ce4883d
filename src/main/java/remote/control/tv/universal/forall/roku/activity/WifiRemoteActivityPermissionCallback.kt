/*
 * Handles the permission dialog for WifiRemoteActivity: showing it opens a Fire TV hint dialog,
 * and a grant resets the connection and restarts device search.
 */
package remote.control.tv.universal.forall.roku.activity

import strings.StringResolver

import device.state.DeviceConnector
import dialog.PermissionDialog
import app.media.FireTvHintDialog
import remote.control.tv.universal.forall.roku.cast.CastController
import app.util.CommonUtils

class WifiRemoteActivityPermissionCallback(val activity: WifiRemoteActivity) : PermissionDialog.Callback {
    override fun showPermissionDialog() {
        FireTvHintDialog.FireTvHintDialogFactory.create(activity).show()
    }

    override fun onPermissionGranted() {
        // Drops any cast session and clears the current device before resetting connecting, so
        // startSearch begins with no device.
        CastController.disconnect()
        DeviceConnector.getInstance().clearDeviceOnUiThread(activity)
        activity.connecting = false
        activity.startSearch()
        CommonUtils.logActivity(StringResolver.o("", ""))
    }
}
