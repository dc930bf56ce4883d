/*
 * Records a tapped cover as the adapter's selection, then reports its position to the listener
 * when one is set.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener

class CoverClickListener(private val adapter: CoverAdapter, private val position: Int) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        adapter.selectedIndex = position
        val listener = adapter.listener
        if (listener != null) {
            listener.onSelected(position)
        }
    }
}
