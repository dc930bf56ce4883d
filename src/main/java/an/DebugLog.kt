package an

import android.util.Log

/** Debug trace lines, to logcat while [enabled]. */
object DebugLog {
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun log(tag: String, message: String) {
        if (enabled) Log.d(tag.ifEmpty { "DebugLog" }, message)
    }
}
