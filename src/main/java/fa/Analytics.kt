package fa

import android.util.Log

/**
 * Event tracking facade. Tracked messages are kept on the device (a bounded list, and logcat while
 * [Options.logEnabled]); nothing is sent anywhere.
 */
class Analytics private constructor() {

    class Options {
        var logEnabled: Boolean = false
    }

    class Settings {
        var appName: String = ""
        var mode: Int = 0
        var debug: Boolean = false
    }

    private val tracked = ArrayList<String>()

    /** The messages tracked since the start, oldest first. */
    val messages: List<String>
        get() = synchronized(tracked) { ArrayList(tracked) }

    fun track(message: String, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        synchronized(tracked) {
            if (tracked.size >= MAX_MESSAGES) tracked.removeAt(0)
            tracked.add(text)
        }
        if (options.logEnabled) Log.d(settings.appName.ifEmpty { "Analytics" }, text)
    }

    /** [instance] under a tag: `log(message)` tracks "tag: message". */
    class Tagged(private val tag: String) {
        fun log(message: String) = instance.track("$tag: $message")
    }

    companion object {
        private const val MAX_MESSAGES = 200

        @JvmStatic
        fun get(tag: String): Tagged = Tagged(tag)

        @JvmField
        val options = Options()

        @JvmField
        val settings = Settings()

        @JvmField
        val instance = Analytics()
    }
}
