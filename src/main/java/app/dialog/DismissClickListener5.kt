/*
 * Dismisses the BottomListDialog on click, which then reports onDismiss to its listener.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class DismissClickListener5(private val dialog: BottomListDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.dismiss()
    }
}
