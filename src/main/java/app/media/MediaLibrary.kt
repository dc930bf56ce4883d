package app.media

import remote.control.tv.universal.forall.roku.cast.MediaItem

/** The items of the audio and video queue (PlayQueue), under the name the queue callback uses. */
object MediaLibrary {
    @JvmStatic
    val instance: MediaLibrary
        get() = this

    /** The queue's item at [index], or null past its end. */
    fun getItem(index: Int): MediaItem? = PlayQueue.get(index)
}
