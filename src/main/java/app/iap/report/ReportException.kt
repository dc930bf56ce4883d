/*
 * Classifies upload exceptions for PayInfoReportJob by type: unknown host, interrupted I/O with a
 * message match, and everything else.
 */
package app.iap.report

import strings.StringResolver
import java.io.InterruptedIOException
import java.net.UnknownHostException

internal class ReportException : RuntimeException() {

    object ErrorHandler {
        // The exceptions are only constructed here, never thrown.
        fun reportError(e: Exception) {
            StringResolver.resolve("", "")

            when (e) {
                is UnknownHostException -> {
                    ReportException()
                }
                is InterruptedIOException -> {
                    // A case-insensitive match of the message returns early; equals against a null
                    // message is false.
                    if (StringResolver.resolve("", "").equals(e.message, true)) {
                        ReportException()
                        return
                    }
                    ReportException()
                }
                else -> {
                    ReportException()
                }
            }
        }
    }

    companion object {
        const val errorCode = 0
    }
}
