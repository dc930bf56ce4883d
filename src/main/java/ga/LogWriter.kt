package ga

import android.os.Build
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

    @JvmStatic
    fun debug(message: String) {
        if (enabled) Log.d(TAG, message)
    }

    /** The device facts added to the module's error reports. */
    @JvmStatic
    val extraInfo: String
        get() = "model=${Build.MANUFACTURER} ${Build.MODEL}, sdk=${Build.VERSION.SDK_INT}"
}
