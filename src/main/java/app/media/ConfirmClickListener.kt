/*
 * On a debounced click, calls the dialog's confirm listener and then dismisses the dialog.
 */
package app.media

import android.view.View
import app.rate.DebouncedClickListener

class ConfirmClickListener(
    val dialog: ConfirmDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        dialog.listener.onConfirm()
        dialog.dismiss()
    }
}
