package events

import android.content.Context
import da.EventLogger

/** Analytics events of the screens, kept in the app's event log ([EventLogger]). */
object IntentUtil {
    /** Records the event [name]. */
    @JvmStatic
    fun logEvent(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }
}
