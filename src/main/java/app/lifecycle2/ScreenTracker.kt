/*
 * An EventTracker created lazily on first access through holder.instance and reused after that,
 * whose resolveName maps names through StringKeys.lookup.
 */
package app.lifecycle2

import keys.StringKeys
import strings.StringResolver

class ScreenTracker : EventTracker() {

    companion object {
        private var instance: ScreenTracker? = null
        val label: String = StringResolver.resolve("", "")
        val holder = Holder()
    }

    class Holder {

        val instance: ScreenTracker
            get() {
                // Creation runs only while the stored instance is null; every later read returns
                // the stored one.
                if (ScreenTracker.instance == null) {
                    synchronized(ScreenTracker::class.java) {
                        ScreenTracker.instance = ScreenTracker()
                    }
                }
                return ScreenTracker.instance!!
            }
    }

    override fun resolveName(name: String): String
      = StringKeys.lookup(name)
}
