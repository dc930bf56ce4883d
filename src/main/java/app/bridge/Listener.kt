package app.bridge

/** Waits for a value the Flutter side hands back under a uid (AnalyticsBridge.pendingCallbacks). */
interface Listener {
    fun onValue()

    fun onEmpty()
}
