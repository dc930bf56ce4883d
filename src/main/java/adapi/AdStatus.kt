package adapi

/** State of a full-screen ad as its owner reports it. */
interface AdStatus : AdBase {
    /** The ad is on screen. */
    fun isVisible(): Boolean

    /** An ad is loaded and waits to be shown. */
    fun isReady(): Boolean

    /** An ad is held (loaded or being shown). */
    fun isLoading(): Boolean

    /** Showing now would put an ad on screen. */
    fun canShow(): Boolean
}
