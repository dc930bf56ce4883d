package app.net

// The HTTP client (okhttp), as ActionRunnable2 imports it.
typealias HttpClient = okhttp3.OkHttpClient
