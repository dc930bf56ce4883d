/*
 * Debounced click handler that closes whichever dialog it was given.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class DismissClickListener2(
    val dialog: android.app.Dialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View?) {
        dialog.dismiss()
    }
}
