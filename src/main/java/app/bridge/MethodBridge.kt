package app.bridge

/** The calls the Flutter side makes on the app (answered by AnalyticsBridge.BridgeHandler). */
interface MethodBridge {
    fun handleCall(raw: String): String

    fun logEvent(raw: String)

    fun isReady(target: String): Boolean

    fun setUserProperty(key: String, value: String)

    fun setUserId(userId: String)

    fun notifyListener(uid: String, value: String)
}
