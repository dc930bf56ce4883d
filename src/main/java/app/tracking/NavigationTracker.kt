package app.tracking

import app.lifecycle2.ScreenTracker

/** The screen tracker (ScreenTracker), under the name the media list screen uses. */
object NavigationTracker {
    @JvmStatic
    fun getInstance(): ScreenTracker = ScreenTracker.holder.instance
}
