package tracking

import app.feedback.AppUtils

/** Notes a value under a tag for the debug log (AppUtils.validateArgs, as the other pay pages do). */
object LogTracker {
    @JvmStatic
    fun log(tag: String?, message: String) = AppUtils.validateArgs(tag, message)
}
