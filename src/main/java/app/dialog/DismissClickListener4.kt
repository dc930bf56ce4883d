package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

/**
 * A [View.OnClickListener] that simply dismisses the associated dialog.
 */
class DismissClickListener4(private val dialog: DismissibleDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.dismiss()
    }
}
