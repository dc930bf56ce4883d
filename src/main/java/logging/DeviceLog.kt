package logging

import android.util.Log

/** Debug log of the device-discovery code (tag, message, optional cause) to logcat. */
object DeviceLog {
    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }
}
