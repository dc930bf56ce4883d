package remote.control.tv.universal.forall.roku.cast

/** The audio files found by the last scan (DispatchTask kind 4), reused below Android 11; kept in MediaUrlUtils.cachedAudios, which AudioFragment clears to scan again. */
object MediaCache {
    @JvmStatic
    var audioItems: ArrayList<MediaItem>?
        get() = MediaUrlUtils.cachedAudios
        set(value) {
            MediaUrlUtils.cachedAudios = value
        }
}
