/*
 * On click, reports onConfirm to the dialog's callback when one is set, then dismisses the dialog.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class CancelClickListener3(private val dialog: DeleteConfirmDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.callback?.onConfirm()
        dialog.dismiss()
    }
}
