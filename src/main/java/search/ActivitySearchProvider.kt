/*
 * Serves as a lazily created singleton ad manager, built with false, whose region map comes from
 * RegionConfig's secondary config map, with the boolean argument chosen by the inherited loading
 * field. Ad activities go to the base class only when AdRegistry reports no ad ready.
 */
package search

import android.app.Activity
import android.content.Context
import androidx.activity.AppHelpers
import app.region.RegionConfig
import ad.providers.AdRegistry
import ads.AdManager
import regions.RegionKey
import strings.StringResolver

class ActivitySearchProvider : AdManager(false)  {

    companion object {
        private val lazyInstance: Lazy<ActivitySearchProvider> = lazy { ActivitySearchProvider() }
        val INSTANCE: ActivitySearchProvider by lazyInstance

        fun getInstance(): ActivitySearchProvider = INSTANCE

    }

    override fun getUnitId() = StringResolver.resolve("", "")

    override fun buildAdMap(context: Context) : LinkedHashMap<RegionKey, String> {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")

        // Only loading equal to 1 passes true; any other value, for example 0 or 2, passes false.
        if (loading == 1) {
            return RegionConfig.getSecondaryConfigMap(AppHelpers.appContext, true)
        } else {
            return RegionConfig.getSecondaryConfigMap(AppHelpers.appContext, false)
        }

    }

    override fun onAdActivity(activity: Activity) {
        if (AdRegistry.isAnyAdReady()) {
            StringResolver.resolve("", "")
        } else {
            super.onAdActivity(activity)
        }
    }

}
