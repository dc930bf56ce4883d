/*
 * A queue item action marks the cast session active, then looks up the library item at the clicked
 * position and hands it to the controller twice: once to load the media and once to load its
 * cover.
 */
package app.cast.ui

import app.media.MediaLibrary
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import remote.control.tv.universal.forall.roku.cast.CastController
import app.ui2.QueueAdapter

class CastCallback(
    val controller: PlaybackController
) : QueueAdapter.OnQueueActionListener {
    override fun onItemAction(
        position: Int,
        entry: RepeatSheetDialog
    ) {
        // The shared session is flagged active before either load call runs.
        CastController.INSTANCE.sessionState.active = true

        val media: MediaItem? = if (entry != null) MediaLibrary.instance.getItem(position) else null
        controller.loadMedia(media)
        // The item is looked up a second time for the cover rather than reusing media.
        val cover: MediaItem? = if (entry != null) MediaLibrary.instance.getItem(position) else null
        controller.loadCover(cover)
    }
}
