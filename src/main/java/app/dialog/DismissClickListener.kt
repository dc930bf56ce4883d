/*
 * Close-button handler for a CastConnectedDialog that only dismisses it and calls no listener.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class DismissClickListener(
    val dialog: CastConnectedDialog
) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        dialog.dismiss()
    }
}
