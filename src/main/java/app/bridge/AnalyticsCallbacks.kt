package app.bridge

/** A screen that shows a bottom ad: told when the ad shows, asked to load it and to record the screen. */
interface AnalyticsCallbacks {
    fun onAdVisible() {}

    fun loadAd()

    fun trackScreen()

    companion object {
        /** The screen now in front, if it is one of these. */
        var current: AnalyticsCallbacks? = null
    }
}
