/*
 * Stops the current cast when the disconnect key is clicked, through the debounced onSafeClick. It
 * clears rotation on the current media, or on its next item, then marks the session state active,
 * stops the progress ticker and sends stop, whose reply goes to a CommandResponseLogger.
 */
package app.cast.ui

import android.view.View
import app.rate.DebouncedClickListener
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem as CastMediaItem

internal class DisconnectClickListener(private val host: CastControlHost) : DebouncedClickListener() {
    override fun onSafeClick(view: View?) {
        val controller = CastController
        val mediaItem = controller.currentMedia
        if(mediaItem is CastMediaItem)
        {
            mediaItem.rotation = null
        }
        else if (mediaItem != null && mediaItem.next is CastMediaItem) {
            val mediaItem = mediaItem.next as CastMediaItem
            mediaItem.rotation = null
        }
        controller.sessionState.active = true
        controller.stopProgressTicker()
        controller.stop(CommandResponseLogger())
    }


}
