package web

/** A picture found on a web page for casting: its url and thumbnail (info). */
typealias WebCastItem = remote.control.tv.universal.forall.roku.cast.MediaItem
