package app.web

/** The videos found on the pages browsed (PooledTaskRunnable kind 26 adds a page's finds): PlaybackController's list. */
object WebHistory {
    @JvmStatic
    fun get(): PlaybackController = PlaybackController.getInstance()
}
