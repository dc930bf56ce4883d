/*
 * Cancel-button handler for the pairing dialog that notifies the listener, hides the error, clears
 * the typed code and dismisses the dialog.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class PairingCancelClickListener(
    val dialog: PairingCodeDialog
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        dialog.listener.onCancel()
        dialog.setErrorVisible(false)
        dialog.input?.setText("")
        dialog.dismiss()
    }
}
