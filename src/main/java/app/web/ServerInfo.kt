package app.web

/** What DispatchTask kind 5 appends to its script url: the page's auth token that StateHolder keeps. */
object ServerInfo {
    val address: String?
        get() = StateHolder.authToken
}
