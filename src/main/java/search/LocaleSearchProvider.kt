/*
 * Provides a lazily created singleton ad manager, built with true, that also supplies a secondary
 * name. Its region map is empty when ContextChecks excludes the application context. Otherwise
 * AppSettings loads entries for the region code, and RegionMapFallback is handed any map that
 * comes back empty. Both values of the loading field run the same sequence of calls.
 */
package search

import android.content.Context
import android.support.v4.media.RegionMapFallback
import androidx.activity.AppHelpers
import ads.AdManager
import checks.ContextChecks
import model.RegionKey
import settings.AppSettings
import strings.StringResolver

class LocaleSearchProvider : AdManager(true) {

    companion object {
        /**
         * The object is constructed on the first read of INSTANCE or getInstance, and later reads
         * return that same object.
         */
        private val lazyInstance: Lazy<LocaleSearchProvider> = lazy { LocaleSearchProvider() }
        val INSTANCE: LocaleSearchProvider by lazyInstance

        fun getInstance(): LocaleSearchProvider = INSTANCE
    }

    override fun getUnitId() = StringResolver.resolve("", "")

    override fun buildAdMap(context: Context) : LinkedHashMap<RegionKey, String> {
        // The two branches make the same calls, so loading 1 and loading 0 build their maps the
        // same way.
        if (loading == 1) {
            val appContext = AppHelpers.appContext
            val map: LinkedHashMap<RegionKey, String>
            // An excluded context yields a new empty map and skips both loading and the fallback,
            // so callers get no entries.
            if (ContextChecks.isExcluded(appContext)) {
                map = LinkedHashMap()
            } else {
                // Pick the map by country code and fill in a fallback entry when it is empty
                when (AppHelpers.regionCode(appContext)) {
                    "CA", "US" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            // The loaded map object itself is passed in, so a fallback entry is
                            // written into the same map returned below; a non-empty map is
                            // returned as loaded.
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                    "IN" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                    else -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                }
            }
            return map
        } else {
            val appContext = AppHelpers.appContext
            val map: LinkedHashMap<RegionKey, String>
            if (ContextChecks.isExcluded(appContext)) {
                map = LinkedHashMap()
            } else {
                when (AppHelpers.regionCode(appContext)) {
                    "CA", "US" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                    "IN" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                    else -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            RegionMapFallback.putFallback("", map, "", "", "")
                        }
                    }
                }
            }
            return map
        }
    }

    /**
     * Returns a resolved string as this manager's secondary name, a member the other two providers
     * do not override.
     */
    override fun getSecondaryName() = StringResolver.resolve("", "")
}
