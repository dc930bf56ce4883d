package logging

import android.util.Log

/** The app's debug log: writes a line to logcat under [tag]. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
