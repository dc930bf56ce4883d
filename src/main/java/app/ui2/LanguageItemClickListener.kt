/*
 * Handles a click on a language row. It makes the row's position the adapter's selectedPosition,
 * redraws every row and reports the new position to the optional listener. A click on the row that
 * is already selected does nothing.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener

internal class LanguageItemClickListener(
    private val outerAdapter: LanguageAdapter,
    private val position: Int
    ) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        if (outerAdapter.selectedPosition == position) return

        // The selection is stored before the redraw so rows bind with the new selected state, and
        // the listener reads the value already updated.
        outerAdapter.selectedPosition = position
        outerAdapter.notifyDataSetChanged()
        outerAdapter.listener?.onLanguageSelected(outerAdapter.selectedPosition)
    }
}
