/*
 * Handles a click on a cast control by loading another queue item on the cast device. It needs at
 * least two queued items and resets the fragment's last position to 0. The repeat mode then picks
 * a random item, a stepped queue position, or the current media again. When there is no current
 * media, the media type is 4, or casting is off, it shows a toast instead.
 */
package app.cast.ui

import android.view.View
import android.widget.Toast
import app.rate.DebouncedClickListener
import app.media.PlayQueue
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.cast.CastController

class NextClickListener(private val fragment: MediaCastFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        // The size is taken from a fresh ArrayList copy. With fewer than two items the click does
        // nothing and shows no toast.
        if (ArrayList(PlayQueue.items).size < 2) return
        fragment.lastPositionMs = 0L
        val castManager = CastController
        val mediaItem = castManager.currentMedia
        if (mediaItem != null && mediaItem.getMediaType() != 4 && castManager.enabled) {
            if (fragment.activity is ControlActivity) {
                fragment.binding.titleText.text = mediaItem.title
            }
            when (castManager.queue.current) {
                PlayQueue.RepeatMode.SHUFFLE -> fragment.loadMedia(PlayQueue.randomItem())
                PlayQueue.RepeatMode.ALL -> {
                    // The position is decremented. When isPastEnd accepts the new value, it wraps
                    // to the last index, so 5 items give position 4.
                    PlayQueue.position--
                    if (PlayQueue.isPastEnd(PlayQueue.position)) {
                        PlayQueue.position = PlayQueue.items.size - 1
                    }
                    fragment.loadMedia(PlayQueue.get(PlayQueue.position))
                }
                else -> fragment.loadMedia(mediaItem)
            }
        } else {
            Toast.makeText(
                fragment.activity,
                fragment.getString(R.string.no_more),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
