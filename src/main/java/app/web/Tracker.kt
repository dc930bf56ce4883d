package app.web

import app.util.CommonUtils
import strings.StringResolver

/** Counts the pages the browser shows; the count goes to the app's log when the page changes. */
class Tracker {
    var pageCount = 0

    fun trackPage() {
        pageCount++
    }

    fun flush() {
        if (pageCount > 0) {
            CommonUtils.logCommon(StringResolver.resolve("", "") + pageCount)
        }
        pageCount = 0
    }

    companion object {
        private val INSTANCE = Tracker()

        @JvmStatic
        fun getInstance(): Tracker = INSTANCE
    }
}
