package hi

import android.content.Context
import android.content.pm.ApplicationInfo

/** Ad debug logging ("ad_log" in logcat): on in debuggable builds. */
object AdDebugConfig {
    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun init(context: Context) {
        enabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
