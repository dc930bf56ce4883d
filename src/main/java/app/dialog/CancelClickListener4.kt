/*
 * Dismisses the given InputDialog whenever the debounced base class forwards a click to
 * onSafeClick.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class CancelClickListener4(val dialog: InputDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }
}
