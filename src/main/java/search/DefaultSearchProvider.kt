/*
 * Provides a lazily created singleton ad manager, built with false, whose region map comes from
 * RegionConfig's secondary config map for the application context rather than the context passed
 * in.
 */
package search

import android.content.Context
import androidx.activity.AppHelpers
import app.region.RegionConfig
import ads.AdManager
import regions.RegionKey
import strings.StringResolver

class DefaultSearchProvider : AdManager(false) {

    companion object {
        private val lazyInstance: Lazy<DefaultSearchProvider> = lazy { DefaultSearchProvider() }
        val INSTANCE: DefaultSearchProvider by lazyInstance

        fun getInstance(): DefaultSearchProvider = INSTANCE
    }

    override fun getUnitId() = StringResolver.resolve("", "")

    override fun buildAdMap(context: Context) : LinkedHashMap<RegionKey, String> {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // Only loading equal to 1 selects the true variant; every other value selects false.
        if (loading == 1) {
            return RegionConfig.getSecondaryConfigMap(AppHelpers.appContext, true)
        } else {
            return RegionConfig.getSecondaryConfigMap(AppHelpers.appContext, false)
        }
    }
}
