/*
 * Maps page start, resume, end and pause calls onto EventTracker's forward and back navigation,
 * with one shared tracker per process. Start, resume and startPage all go forward with the label;
 * end, pause and endPage all go back. Page keys are turned into names through StringKeys.lookup.
 */
package tracking

import keys.StringKeys
import app.lifecycle2.EventTracker

/** Tracks the pages (screens with a sub-page label) the user moves through, like ScreenTracker. */
class PageTracker : EventTracker() {

    fun onPageStart(key: String, label: String?) = navigateWithArg(key, label)

    fun onPageEnd(key: String, label: String?) = navigateBackWithArg(key, label)

    fun onPageResume(key: String, label: String?) = navigateWithArg(key, label)

    fun onPagePause(key: String, label: String?) = navigateBackWithArg(key, label)

    fun startPage(key: String, label: String?) = navigateWithArg(key, label)

    fun endPage(key: String, label: String?) = navigateBackWithArg(key, label)

    override fun resolveName(id: String): String = StringKeys.lookup(id)

    companion object {
        // Created on the first getInstance call; @Synchronized there keeps two threads from each
        // making a tracker.
        private var instance: PageTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PageTracker {
            if (instance == null) {
                instance = PageTracker()
            }
            return instance!!
        }
    }
}
