package app.media

/** The audio and video queue (PlayQueue), under the name the queue sheet uses. */
object PlaylistStore {
    @JvmStatic
    val instance: PlayQueue
        get() = PlayQueue
}
