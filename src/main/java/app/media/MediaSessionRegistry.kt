package app.media

/** The media the cast sessions play, kept by id ([MediaRegistry]). */
object MediaSessionRegistry {
    @JvmField
    val instance: MediaRegistry = MediaRegistry.instance
}
