/*
 * Dismisses the InputDialog on click, which also notifies its dismiss listener.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class CloseClickListener2(private val dialog: InputDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View) {
        dialog.dismiss()
    }
}
