package hc

import android.util.Log

/**
 * Crash reporting of caught exceptions. Reports stay on the device: a bounded list and logcat;
 * nothing is sent anywhere. Reports are kept once [start] was called.
 */
class CrashReporter private constructor() {

    @Volatile
    var started: Boolean = false
        private set

    private val reports = ArrayList<Throwable>()

    /** The exceptions reported since [start], oldest first. */
    val reported: List<Throwable>
        get() = synchronized(reports) { ArrayList(reports) }

    fun start() {
        started = true
    }

    fun report(error: Throwable) {
        if (!started) return
        synchronized(reports) {
            if (reports.size >= MAX_REPORTS) reports.removeAt(0)
            reports.add(error)
        }
        Log.w(TAG, "caught exception", error)
    }

    /** The same as [report]. */
    fun recordException(error: Throwable) = report(error)

    companion object {
        private const val TAG = "CrashReporter"
        private const val MAX_REPORTS = 50
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
