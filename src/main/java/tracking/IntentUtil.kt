package tracking

import android.content.Context
import da.EventLogger

/** Screen views, kept in the app's event log ([EventLogger]). */
object IntentUtil {
    /** Records that the screen [name] was shown. */
    @JvmStatic
    fun trackScreen(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }
}
