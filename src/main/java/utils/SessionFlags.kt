package utils

/** Flags of the current app session. */
object SessionFlags {
    /** Set once the session was started from the app's notification (NotificationActivity). */
    @JvmField
    var isRunning: Boolean = false
}
