package app.webcast

/**
 * A web cast image request in flight: when it finishes, its [Result] is handed back on the main thread
 * (WebCastImageRunnable mode 0), the loader is free for the next request and its [listener] gets the
 * outcome of request [handleResult]'s callback id.
 */
class WebCastLoader {

    /** The outcome of a request: its status (HTTP code, or -1 when it failed) and what it returned. */
    class Result(@JvmField val status: Int, @JvmField val payload: Any?)

    fun interface Listener {
        fun onResult(requestId: Int, status: Int, payload: Any?)
    }

    var listener: Listener? = null

    /** True while a request runs. */
    var loading = false

    fun resetState() {
        loading = false
    }

    fun handleResult(status: Int, payload: Any?, callback: Int) {
        listener?.onResult(callback, status, payload)
    }
}
