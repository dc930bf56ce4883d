/*
 * Logs an event, then relays edit or delete to the adapter's listener. The entry given at
 * construction is what reaches the listener, whatever entry the call receives.
 */
package app.ui2

import model.CacheEntry
import util.IntentUtil
import strings.StringResolver

class MoreActionHandler(
    private val adapter: RemoteListAdapter,
    private val item: CacheEntry
) : RemoteListAdapter.MoreActionListener {

    override fun onEdit(entry: CacheEntry) {
        IntentUtil.logEvent(adapter.context, StringResolver.decode("", ""))
        adapter.listener?.onEdit(item)
    }

    override fun onDelete(entry: CacheEntry) {
        IntentUtil.logEvent(adapter.context, StringResolver.decode("", ""))
        adapter.listener?.onDelete(item)
    }
}
