/*
 * Forwards a debounced OK click to the notice dialog's supplied listener while the dialog is still
 * showing, then dismisses it.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class OkClickListener(private val dialog: NoticeDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.clickListener.onClick(view)
        dialog.dismiss()
    }
}
