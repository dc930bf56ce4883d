/*
 * On a debounced click, calls the dialog's confirm listener and then dismisses the dialog.
 */
package app.media

import android.view.View
import app.rate.DebouncedClickListener

class AltConfirmClickListener(
    val dialog: AltConfirmDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        dialog.listener.onConfirm()
        dialog.dismiss()
    }
}
