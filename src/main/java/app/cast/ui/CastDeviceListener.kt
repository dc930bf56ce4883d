/*
 * Reacts to the connection lifecycle of one ConnectableDevice on behalf of a WifiSearchFragment
 * and turns each event into UI or network work on that fragment. Most callbacks first cancel the
 * fragment's pending retryRunnable on its uiHandler, so a late retry cannot fire after a real
 * answer has arrived. The fragment's deviceStates map decides whether an event still matters.
 * Events for a device whose flag is not true are only logged. Success hands the device's address
 * to the NetworkClient singleton and pings it, with the outcome reported through
 * fragment.resultCallback, while failures go to fragment dialogs or fragment.onConnectFailed.
 */
package app.cast.ui

import app.cast.NetworkClient
import vo.ConnectListener
import app.media.TaskExecutor
import app.ui2.DeviceTypes
import app.util.CommonUtils
import app.util.ErrorFactory
import app.web.StringResolver
import com.connectsdk.device.ConnectableDevice

internal class CastDeviceListener(private val device: ConnectableDevice, private val fragment: WifiSearchFragment) : ConnectListener {
    override fun onPairingRequired(device: ConnectableDevice, connected: Boolean) {
        StringResolver.resolve("", "")
        val prefix = StringResolver.resolve("", "")
        val current = this.device
        CommonUtils.logActivity(prefix +  current.friendlyName + "," + current.ipAddress + "," + current.manufacturer + StringResolver.resolve("", "") + connected + "," + System.currentTimeMillis())
        fragment.uiHandler?.removeCallbacks(fragment.retryRunnable)
        // A missing entry and false are treated alike; only an explicit true lets the pairing
        // result reach the UI.
        if (fragment.deviceStates[device] != true) {
            CommonUtils.logActivity(StringResolver.resolve("", ""))
            return
        }
        // When connected, DialogTask mode 0 runs on the UI thread. Otherwise the progress dialog
        // is closed and mode 2 runs, but only while the activity is neither finishing nor
        // destroyed, since Android rejects dialogs on a dead window.
        if (connected) {
            fragment.activity?.runOnUiThread(DialogTask(fragment,0))
        } else if (fragment.activity != null && !fragment.activity!!.isFinishing && !fragment.activity!!.isDestroyed) {
            if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                fragment.progressDialog!!.dismiss()
            }
            val activity = fragment.activity
            if (activity != null) {
                activity.runOnUiThread(DialogTask(fragment,2))
            }
        }
    }

    override fun onConfirmed(status: Boolean?) {
    }

    override fun onConnecting() {
        val device = this.device
        CommonUtils.logActivity(StringResolver.resolve("", "") + device.friendlyName + "," + device.ipAddress + "," + device.manufacturer + StringResolver.resolve("", ""))
    }

    override fun onMessage(device: String) {
        val i = ErrorFactory.newBuilder("", "")
        i.append(StringResolver.resolve("", ""))
        i.append(device)
        i.toString()
        StringResolver.resolve("", "")
        // Only while attached: hide loading, register resultCallback, then ping, so the listener
        // is in place before any reply can arrive.
        if (fragment.activity != null) {
            fragment.uiHandler?.removeCallbacks(fragment.retryRunnable)
            fragment.hideLoading()
            NetworkClient.Singleton.getInstance().addListener(fragment.resultCallback)
            NetworkClient.Singleton.getInstance().ping()
        }
    }

    override fun onConnectFailed(device: ConnectableDevice?, errorMessage: String?) {
        CommonUtils.logActivity(StringResolver.resolve("", "") + (errorMessage ?: ""))
        StringResolver.resolve("", "")
        fragment.uiHandler?.removeCallbacks(fragment.retryRunnable)
        // The prompt dialog is closed only for one specific error text. Other errors leave it
        // open.
        if (errorMessage == StringResolver.resolve("", "") && fragment.promptDialog != null) {
            fragment.promptDialog!!.dismiss()
        }
        // A null device skips the state check and always reaches fragment.onConnectFailed. A known
        // device whose flag is not true is only logged.
        if (device != null && fragment.deviceStates[device] != true) {
            CommonUtils.logActivity(StringResolver.resolve("", ""))
        } else {
            fragment.onConnectFailed(errorMessage)
        }
    }

    override fun onPairingFailed() {
        StringResolver.resolve("", "")
        // The layout change is queued on TaskExecutor as LayoutUpdater mode 2, not run inline.
        TaskExecutor.instance.execute(LayoutUpdater(fragment,2))
    }

    override fun onConnected(device: ConnectableDevice) {
        // Support is checked on the constructor's device, not on the callback argument, although
        // the argument is what gets stored or forwarded.
        if (DeviceTypes.isSupportedDevice(this.device)) {
            if (this.device.serviceId != StringResolver.resolve("", "")) {
                val i = ErrorFactory.newBuilder("", "")
                i.append(StringResolver.resolve("", ""))
                i.append(this.device.ipAddress)
                i.toString()
                StringResolver.resolve("", "")
                // The base URL must be set before ping() so the ping targets this device's IP.
                NetworkClient.Singleton.setBaseUrl(this.device.ipAddress)
                if (fragment.activity != null) {
                    NetworkClient.Singleton.getInstance().addListener(fragment.resultCallback)
                    NetworkClient.Singleton.getInstance().ping()
                }
            }
            fragment.selectedDevice = device
            return
        }
        // For an unsupported device, the selection is cleared and the device goes to
        // onDeviceSelected with no second argument.
        fragment.selectedDevice = null
        fragment.onDeviceSelected(device, null)
    }
}
