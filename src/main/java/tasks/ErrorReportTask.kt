package tasks

import android.util.Log
import app.util.CommonUtils

/** Writes a caught exception's stack trace, stamped with [time], to the app's log file under [cateName] (kind 3). */
class ErrorReportTask(
    @JvmField val error: Throwable,
    @JvmField val time: String,
    @JvmField val cateName: String,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        CommonUtils.writeLog(Log.getStackTraceString(error), time, cateName)
    }
}
