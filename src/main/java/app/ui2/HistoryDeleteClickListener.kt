/*
 * Hands the bound history item to the adapter listener's onDelete when the clear icon is tapped.
 */
package app.ui2

import android.view.View
import app.web.VideoInfo

class HistoryDeleteClickListener(
    val adapter: HistoryAdapter,
    val item: VideoInfo,
    position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.listener.onDelete(item)
    }
}
