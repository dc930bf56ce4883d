/*
 * Confirm-button handler: tells the ConfirmDialog's listener, when one is set, to confirm, then
 * dismisses the dialog.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class ConfirmClickListener(
    val dialog: ConfirmDialog
) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        dialog.listener?.onConfirm()
        dialog.dismiss()
    }
}
