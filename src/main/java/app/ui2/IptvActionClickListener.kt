package app.ui2

import android.view.View
import app.rate.DebouncedClickListener
import app.web.SearchItem

class IptvActionClickListener(
    private val adapter: IptvAdapter,
    private val item: SearchItem
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        adapter.listener.onItemClick(item)
        adapter.popupWindow?.dismiss()
    }
}
