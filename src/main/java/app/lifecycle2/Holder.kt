package app.lifecycle2

/** The screen tracker the screens report their path to. */
object Holder {
    @JvmStatic
    fun getInstance(): ScreenTracker = ScreenTracker.holder.instance
}
