/*
 * Dismisses the owning FeedbackDialog, whose overridden dismiss then also notifies its
 * SelectionListener.
 */
package app.dialog

import android.view.View
import app.rate.DebouncedClickListener

class CloseClickListener3(val owner: FeedbackDialog) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        owner.dismiss()
    }
}
