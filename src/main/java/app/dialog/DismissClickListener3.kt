/*
 * Dismisses an ActivityDialog on a debounced click and does nothing else.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class DismissClickListener3(private val dialog: ActivityDialog) : DebouncedClickListener() {

    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }
}
