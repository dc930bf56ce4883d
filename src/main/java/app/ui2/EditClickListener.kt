/*
 * Handles the popup's edit row: it passes the entry to the action listener first, then dismisses
 * the adapter's popup if one is open.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener
import model.CacheEntry

class EditClickListener(
    private val action: RemoteListAdapter.MoreActionListener,
    private val item: CacheEntry,
    private val adapter: RemoteListAdapter
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        action.onEdit(item)
        adapter.popupWindow?.dismiss()
    }
}
