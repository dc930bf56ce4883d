/*
 * Debounced submit handler for a pairing-code dialog. Non-empty input text goes to the dialog's
 * listener; otherwise the dialog shows its error state.
 */
package app.dialog

import android.text.TextUtils
import android.view.View
import app.rate.DebouncedClickListener

class ConfirmClickListener2(
    val dialog: PairingCodeDialog
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        // A missing input view counts as empty, so the error is shown.
        if (!TextUtils.isEmpty(dialog.input?.text)) {
            dialog.listener.onSubmit(
                dialog.input?.text.toString()
            )
        } else {
            dialog.setErrorVisible(true)
        }
    }
}
