package search

import android.content.Context
import android.support.v4.media.a_2
import androidx.activity.AppHelpers
import ads.AdManager
import checks.ContextChecks
import model.RegionKey
import settings.AppSettings
import strings.StringResolver

class LocaleSearchProvider : AdManager(true) {

    companion object {
        private val lazyInstance: Lazy<LocaleSearchProvider> = lazy { LocaleSearchProvider() }
        val INSTANCE: LocaleSearchProvider by lazyInstance

        fun getInstance(): LocaleSearchProvider = INSTANCE
    }

    override fun getUnitId() = StringResolver.resolve("", "")

    override fun buildAdMap(context: Context) : LinkedHashMap<RegionKey, String> {
        if (loading == 1) {
            val appContext = AppHelpers.appContext
            val map: LinkedHashMap<RegionKey, String>
            if (ContextChecks.isExcluded(appContext)) {
                map = LinkedHashMap()
            } else {
                // Pick the map by country code and fill in a fallback entry when it is empty
                when (AppHelpers.regionCode(appContext)) {
                    "CA", "US" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            a_2.m("", map, "", "", "")
                        }
                    }
                    "IN" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            a_2.m("", map, "", "", "")
                        }
                    }
                    else -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            a_2.m("", map, "", "", "")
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
                            a_2.m("", map, "", "", "")
                        }
                    }
                    "IN" -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            a_2.m("", map, "", "", "")
                        }
                    }
                    else -> {
                        map = AppSettings.loadEntries(appContext, "")
                        if (map.isEmpty()) {
                            a_2.m("", map, "", "", "")
                        }
                    }
                }
            }
            return map
        }
    }

    override fun getSecondaryName() = StringResolver.resolve("", "")
}
