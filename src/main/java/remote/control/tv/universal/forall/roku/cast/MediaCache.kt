package remote.control.tv.universal.forall.roku.cast

/** The audio files found by the last scan (DispatchTask kind 4), reused below Android 11; AudioFragment clears it to scan again. */
object MediaCache {
    @JvmField
    var audioItems: ArrayList<MediaItem>? = null
}
