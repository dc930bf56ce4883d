package da

import android.content.Context
import android.os.Bundle
import android.util.Log
import gc.ErrorHandler

/**
 * The app's event log. Events are kept on the device only (a bounded list, and logcat while
 * [Config.isDebug]); nothing is sent anywhere. Nothing is recorded until BaseApp sets an enabled
 * [config].
 */
object EventLogger {

    class Config {
        var isDebug: Boolean = false
        var isEnabled: Boolean = false
    }

    class Event(val name: String, val params: Bundle, val time: Long)

    private const val TAG = "EventLogger"
    private const val MAX_EVENTS = 200

    @JvmField
    var config: Config? = null

    /** Told about failures while recording (BaseApp sets one in debug mode). */
    @JvmField
    var handler: ErrorHandler? = null

    private val recorded = ArrayList<Event>()

    /** The events recorded since the start, oldest first. */
    val events: List<Event>
        get() = synchronized(recorded) { ArrayList(recorded) }

    @JvmStatic
    fun logEvent(context: Context?, label: String, description: String) {
        val params = Bundle()
        params.putString("description", description)
        logEvent(context, label, params)
    }

    /** The same as [logEvent] with a description, under the name some callers use. */
    @JvmStatic
    fun log(context: Context?, label: String, description: String?) {
        logEvent(context, label, description.orEmpty())
    }

    /** An event with no description. */
    @JvmStatic
    fun log(context: Context?, label: String) {
        logEvent(context, label, Bundle())
    }

    /** Records a failure: the event [label] with the failure text kept under "error". */
    @JvmStatic
    fun logError(context: Context?, label: String, description: String?) {
        val params = Bundle()
        params.putString("error", description)
        logEvent(context, label, params)
    }

    /** The same as [log], under the name the feedback report uses. */
    @JvmStatic
    fun send(context: Context?, label: String, description: String?) {
        log(context, label, description)
    }

    /** The logger as an instance, for callers that hold no context. */
    object Holder {
        @JvmStatic
        fun getInstance(): Holder = this

        fun log(label: String) {
            logEvent(null, label, Bundle())
        }
    }

    @JvmStatic
    fun logEvent(context: Context?, label: String, params: Bundle) {
        val current = config ?: return
        if (!current.isEnabled) return
        try {
            synchronized(recorded) {
                if (recorded.size >= MAX_EVENTS) recorded.removeAt(0)
                recorded.add(Event(label, Bundle(params), System.currentTimeMillis()))
            }
            if (current.isDebug) Log.d(TAG, "$label $params")
        } catch (e: Exception) {
            handler?.handle(e)
        }
    }
}
