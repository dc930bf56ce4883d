package messages

import android.util.Log

/** Turns an error of a bridge call into the reply the channel sends back: class, message, details. */
object MessageErrors {
    @JvmStatic
    fun wrapError(error: Throwable): List<Any?> =
        listOf(error.javaClass.simpleName, error.toString(), "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error))
}
