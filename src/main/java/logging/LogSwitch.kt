package logging

import android.content.Context
import da.EventLogger

/** Whether the app's event log (da.EventLogger) records: callers skip building and logging events when it is off. */
object LogSwitch {

    @JvmStatic
    fun isEnabled(context: Context?): Boolean = context != null && EventLogger.config?.isEnabled == true
}
