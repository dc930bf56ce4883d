package app.media

import remote.control.tv.universal.forall.roku.cast.MediaItem

/** The queue of audio and video items cast one after another, and the item playing now. */
object PlayQueue {

    /** How the next item is picked when one ends. */
    enum class RepeatMode {
        /** The same item again. */
        ONCE,

        /** The next item, from the first after the last. */
        ALL,

        /** Any item, at random. */
        SHUFFLE
    }

    @JvmField
    val items = ArrayList<MediaItem>()

    /** The index of [current] in [items]. */
    @JvmField
    var position = 0

    @JvmField
    var current: MediaItem? = null

    fun isEmpty(): Boolean = items.isEmpty()

    fun isPastEnd(index: Int): Boolean = index < 0 || index > items.size - 1

    fun get(index: Int): MediaItem? = if (isPastEnd(index)) null else items[index]

    fun randomItem(): MediaItem? {
        if (items.isEmpty()) return null
        position = (0 until items.size).random()
        return items[position]
    }

    /** Makes [item] (one of [items]) the current one. */
    fun select(item: MediaItem) {
        current = item
        position = items.indexOf(item)
    }
}
