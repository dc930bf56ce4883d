/*
 * On a debounced tap in a row's more-actions popup, asks the callback to delete the entry, then
 * closes the adapter's popup window.
 */
package app.ui2

import android.view.View
import app.cache.CacheEntry
import app.rate.DebouncedClickListener

class PopupItemClickListener(
    val callback: RemoteListAdapter.MoreActionListener,
    val item: CacheEntry,
    val popup: RemoteListAdapter
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        callback.onDelete(item)
        popup.popupWindow?.dismiss()
    }
}
