package app.lifecycle

/** Hands [token] (the recreated activity's mToken) to [callback] on the main thread. */
class TokenAssignTask(
    private val callback: ActivityRecreateCompat.RecreateCallbacks,
    private val token: Any
) : Runnable {
    override fun run() {
        callback.token = token
    }
}
