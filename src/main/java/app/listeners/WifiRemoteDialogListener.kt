package app.listeners

import app.dialog.PairingCodeDialog
import device.state.DeviceConnector
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

/** The PIN dialog of the Wi-Fi remote: hands the PIN the TV shows to the session, or gives up pairing. */
class WifiRemoteDialogListener(private val activity: WifiRemoteActivity) : PairingCodeDialog.PairingListener {
    override fun onCancel() {
        DeviceConnector.getInstance().cancelPendingPairing()
        activity.loadingDialog?.dismiss()
        activity.progressDialog?.dismiss()
        activity.connecting = false
    }

    override fun onSubmit(code: String) {
        DeviceConnector.getInstance().activeDevice?.submitPairingKey(code)
    }
}
