package report

import android.content.Context
import da.EventLogger

/** Sends a screen report: the event [name] with [text], into the app's event log. */
object ReportSender {
    @JvmStatic
    fun send(context: Context?, name: String, text: String) {
        EventLogger.logEvent(context, name, text)
    }
}
