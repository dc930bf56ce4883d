package ga

import android.util.Log

/** Messages of the log-file module, to logcat while [enabled] (BaseApp turns it off). */
object LogWriter {
    private const val TAG = "LogWriter"

    @JvmField
    var enabled: Boolean = true

    @JvmStatic
    fun log(message: String) {
        if (enabled) Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        if (enabled) Log.w(TAG, message)
    }
}
