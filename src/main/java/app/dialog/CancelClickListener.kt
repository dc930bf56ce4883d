/*
 * Cancel-button handler: tells the ConfirmDialog's listener, when one is set, to cancel, then
 * dismisses the dialog.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class CancelClickListener(
    val dialog: ConfirmDialog
) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        dialog.listener?.onCancel()
        dialog.dismiss()
    }
}
