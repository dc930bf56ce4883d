package app.web

/** What the browser keeps about the videos of the pages seen this session: the quality lists of [VideoInfoBridge]. */
object SessionCache {
    @JvmStatic
    fun instance() = VideoInfoBridge.cache
}
