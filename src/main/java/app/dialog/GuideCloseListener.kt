/*
 * Debounced click handler that closes the guide dialog it was given.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class GuideCloseListener(val dialog: GuideDialog) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        dialog.dismiss()
    }
}
