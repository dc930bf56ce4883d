/*
 * Forwards a tap on a remote's card to the adapter's listener with that entry; when no listener is
 * set, the tap does nothing.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener
import model.CacheEntry

class ItemOpenListener(
    private val adapter: RemoteListAdapter,
    position: Int,
    private val item: CacheEntry
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val context = adapter.context
        adapter.listener?.onItemClick(item)
    }
}
