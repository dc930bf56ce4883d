package app.screen

import android.content.Context
import da.EventLogger

/** Screen views, kept in the app's event log ([EventLogger]). */
object ScreenLogger {
    @JvmStatic
    fun log(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }
}
