package debug

/** Debug trace lines of the screens, in an.DebugLog (under its default tag). */
object DebugLog {
    @JvmStatic
    fun log(message: String) = an.DebugLog.log("", message)
}
