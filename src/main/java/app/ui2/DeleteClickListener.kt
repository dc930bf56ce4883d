package app.ui2

import android.text.TextUtils
import android.view.View
import app.media.PlayQueue
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.MediaItem

internal class DeleteClickListener(private val adapter: QueueAdapter) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        val item: MediaItem = v!!.getTag() as MediaItem? ?: return
        val playbackQueue = PlayQueue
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
            val current = playbackQueue.current
            if (current != null && TextUtils.equals(current.url, itemToDel.url)) {
                playbackQueue.position = playbackQueue.position - 1
            } else {
                playbackQueue.current?.let { playbackQueue.select(it) }
            }
        }

        adapter.items.remove(item as Any?)
        adapter.notifyDataSetChanged()
        adapter.playlist.updateCount()
    }
}
