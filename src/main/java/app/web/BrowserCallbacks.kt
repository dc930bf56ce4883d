package app.web

/** What the browser screen asks of its page fragment. */
interface BrowserCallbacks {
    /** Goes back a page if it can; false when there is nothing to go back to. */
    fun onBackPressed(): Boolean
}
