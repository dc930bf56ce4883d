package app.media

import remote.control.tv.universal.forall.roku.cast.MediaItem

/** The cast queue ([PlayQueue]) as the queue list's delete button works on it. */
class PlaybackQueue private constructor() {

    val items: ArrayList<MediaItem>
        get() = PlayQueue.items

    fun getCurrent(): MediaItem? = PlayQueue.current

    fun getIndex(): Int = PlayQueue.position

    fun setIndex(index: Int) {
        PlayQueue.position = index
    }

    /** Makes [item] the current one again, so that its index follows the list. */
    fun updateCurrent(item: MediaItem?) {
        if (item != null) {
            PlayQueue.select(item)
        }
    }

    companion object {
        private val INSTANCE = PlaybackQueue()

        @JvmStatic
        fun getInstance(): PlaybackQueue = INSTANCE
    }
}
