/*
 * Handles the two outcomes of the pairing-code dialog for WifiSearchFragment: cancelling removes
 * the progress dialog and clears the device, and submitting forwards the entered PIN.
 */
package app.cast.ui

import app.dialog.PairingCodeDialog
import device.state.DeviceConnector
import strings.StringResolver

class DialogActionCallback(
    private val owner: WifiSearchFragment
) : PairingCodeDialog.PairingListener {

    override fun onCancel() {
        val dialog = this.owner.progressDialog
        dialog?.dismiss()
        // The device is cleared through the owner's current activity, after the progress dialog is
        // dismissed.
        DeviceConnector.getInstance().clearDeviceOnUiThread(owner.activity)
    }

    override fun onSubmit(pinInput: String) {
        StringResolver.decode("", "")
        val session = DeviceConnector.getInstance().activeDevice
        // If no device is active, the PIN is dropped without any message.
        session?.submitPairingKey(pinInput)
    }
}
