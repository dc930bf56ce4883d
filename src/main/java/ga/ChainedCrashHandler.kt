package ga

import android.util.Log
import da.AppContext
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Writes an uncaught exception to files/log/crash.log on the device, then hands it on to the
 * handler that was installed before (nothing is sent anywhere).
 */
class ChainedCrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : CrashCatcher {

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            val trace = StringWriter()
            error.printStackTrace(PrintWriter(trace))
            val entry = "${System.currentTimeMillis()} thread=${thread.name}\n$trace\n"
            Log.e("ChainedCrashHandler", entry)
            val dir = AppContext.appContext?.filesDir
            if (dir != null) {
                val logDir = File(dir, "log")
                logDir.mkdirs()
                File(logDir, "crash.log").appendText(entry)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        previous?.uncaughtException(thread, error)
    }
}
