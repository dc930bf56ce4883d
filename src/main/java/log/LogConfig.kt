package log

import app.lifecycle2.ScreenTracker

/** The screen path log: the tracker that records which screen the user is on. */
object LogConfig {
    @JvmStatic
    fun getInstance(): ScreenTracker = ScreenTracker.holder.instance
}
