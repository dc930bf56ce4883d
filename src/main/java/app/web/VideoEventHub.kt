package app.web

/** Where the browser's observers hear of the videos found on the page: the [PlaybackController]. */
object VideoEventHub {
    @JvmStatic
    fun instance(): PlaybackController = PlaybackController.getInstance()
}
