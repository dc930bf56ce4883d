/*
 * Gives the adapter library's LoadMoreView its footer layout and the loading and failure view ids,
 * and returns 0 as the end view id.
 */
package app.ui

import com.chad.library.adapter.base.loadmore.LoadMoreView
import remote.control.tv.universal.forall.roku.R

public class LoadMoreFooterView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.list_load_more
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return 0
    }

}
