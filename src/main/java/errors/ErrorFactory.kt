package errors

import strings.StringResolver

/** Builders for log and error messages, and the exception thrown where the process should have ended. */
object ErrorFactory {
    /** A builder that starts with the hidden string ([StringResolver]) [value]. */
    @JvmStatic
    fun newBuilder(value: String, key: String): StringBuilder = StringBuilder(StringResolver.resolve(value, key))

    /** Same as [newBuilder]. */
    @JvmStatic
    fun builderOf(value: String, key: String): StringBuilder = newBuilder(value, key)

    /** The exception to throw with [message]; [kind] 0 (the only one used) is a RuntimeException. */
    @JvmStatic
    fun create(kind: Int, message: String): RuntimeException = RuntimeException(message)
}
