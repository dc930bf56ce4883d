package app.ui2

import android.view.View
import app.rate.DebouncedClickListener
import app.web.SearchItem

class IptvActionClickListener(
    private val adapter: IptvAdapter,
    private val item: SearchItem
) : DebouncedClickListener() {

    /** The click on the item at [position] of the list (kind 1: open it). */
    constructor(adapter: IptvAdapter, position: Int, kind: Int) : this(adapter, adapter.items[position])

    override fun onSafeClick(v: View) {
        adapter.listener.onItemClick(item)
        adapter.popupWindow?.dismiss()
    }
}
