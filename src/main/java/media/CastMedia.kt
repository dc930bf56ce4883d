package media

/** A photo or video to cast (roku.cast.MediaItem), under the name the photo screen uses. */
typealias CastMedia = remote.control.tv.universal.forall.roku.cast.MediaItem
