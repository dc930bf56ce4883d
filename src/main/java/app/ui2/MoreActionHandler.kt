package app.ui2

import model.CacheEntry
import strings.StringResolver
import events.IntentUtil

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
