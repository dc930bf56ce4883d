/*
 * Dismisses the given PinDialog2 whenever the debounced base class forwards a click to
 * onSafeClick.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

internal class DismissClickListener6(val dialog: PinDialog2) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        dialog.dismiss()
    }
}
