/*
 * Removes a queue entry when its delete control is clicked. The tapped view's tag names the
 * MediaItem, the first PlaybackQueue item with the same URL is dropped and the current position is
 * adjusted, then the tagged item leaves the QueueAdapter list and the playlist count is refreshed.
 */
package app.ui2

import android.text.TextUtils
import android.view.View
import app.media.PlaybackQueue
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.MediaItem

internal class DeleteClickListener(private val adapter: QueueAdapter) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        // A view without a tag does nothing.
        val item: MediaItem = v!!.getTag() as MediaItem? ?: return
        val playbackQueue: PlaybackQueue = PlaybackQueue.getInstance()
        val items = playbackQueue.items
        val urlToDelete: String = item.url
        var itemToDel: MediaItem? = null

        for (mediaItem in items) {
            if (TextUtils.equals(mediaItem.url, urlToDelete)) {
                itemToDel = mediaItem
                break
            }
        }

        if (itemToDel != null) {
            items.remove(itemToDel as Any?)
            val current = playbackQueue.getCurrent()
            // Current is read after the removal; if it still carries the deleted URL the index
            // steps back by one, otherwise current is re-applied.
            if (current != null && TextUtils.equals(current.url, itemToDel.url)) {
                playbackQueue.setIndex(playbackQueue.getIndex() - 1)
            } else {
                playbackQueue.updateCurrent(playbackQueue.getCurrent())
            }
        }

        // Runs even when no queue item matched, so the row still disappears from the list.
        adapter.items.remove(item as Any?)
        adapter.notifyDataSetChanged()
        adapter.playlist.updateCount()
    }
}
