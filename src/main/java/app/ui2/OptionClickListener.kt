/*
 * Handles a click on a queue row's option control: it passes the row position and the playlist to
 * the adapter's listener, refreshes all rows, then dismisses the playlist. The position is fixed
 * when the listener is created, so the listener must be rebuilt whenever rows shift.
 */
package app.ui2

import android.view.View
import app.rate.DebouncedClickListener

internal class OptionClickListener(
    private val adapter: QueueAdapter,
    private val position: Int,
    private val holder: QueueAdapter.QueueViewHolder
) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        val playlist = adapter.playlist
        adapter.listener.onItemAction(position, playlist)
        adapter.notifyDataSetChanged()
        playlist.dismiss()
    }
}
