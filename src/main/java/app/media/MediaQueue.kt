package app.media

import remote.control.tv.universal.forall.roku.cast.MediaItem

/** The audio and video queue as the media screens fill it before casting: the items of [PlayQueue]. */
class MediaQueue private constructor() {

    val items: ArrayList<MediaItem>
        get() = PlayQueue.items

    /** The same list as [items], under the names some screens use. */
    val entries: ArrayList<MediaItem>
        get() = PlayQueue.items

    val queue: ArrayList<MediaItem>
        get() = PlayQueue.items

    fun getSize(): Int = PlayQueue.items.size

    /** Empties the queue; nothing is current. */
    fun clear() {
        PlayQueue.items.clear()
        PlayQueue.current = null
        PlayQueue.position = 0
    }

    /** Replaces the queue with [list]. */
    fun setItems(list: Collection<MediaItem>) {
        PlayQueue.items.clear()
        PlayQueue.items.addAll(list)
    }

    companion object {
        @JvmField
        val instance = MediaQueue()

        @JvmStatic
        fun getInstance(): MediaQueue = instance
    }
}
