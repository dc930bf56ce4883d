package app.net

import okhttp3.Request

/** HTTP requests (okhttp), under the names ActionRunnable2 uses: HttpRequestBuilder is okhttp's Request.Builder. */
object HttpRequest {
    class HttpRequestBuilder : Request.Builder()
}
