package events

import android.content.Context
import da.EventLogger

/** Analytics events of the screens, kept in the app's event log ([EventLogger]); callers use several names. */
object IntentUtil {
    /** Records the event [name]. */
    @JvmStatic
    fun track(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records the event [name]. */
    @JvmStatic
    fun log(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records the event [name]. */
    @JvmStatic
    fun report(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records the event [name]. */
    @JvmStatic
    fun logEvent(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records that the screen [name] is showing. */
    @JvmStatic
    fun setScreenName(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records the event [name]. */
    @JvmStatic
    fun recordAction(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }

    /** Records the event [name]. */
    @JvmStatic
    fun record(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }
}
