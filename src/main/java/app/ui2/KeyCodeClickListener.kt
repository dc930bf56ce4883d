/*
 * Passes the entry bound to a tapped row to the adapter's listener after debouncing, doing nothing
 * without a listener.
 */
package app.ui2

import android.view.View
import model.CacheEntry
import app.rate.DebouncedClickListener

class KeyCodeClickListener(private val adapter: KeyCodeAdapter, private val keyCode: CacheEntry.CacheEntryItem) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        adapter.listener?.onKeyCodeSelected(keyCode)
    }
}
