/*
 * Provides a full-screen ad unit on top of AdManager whose display is gated by checks on the
 * activity and on two other ad objects. showAd asks shouldShowAd first, and it refuses when the
 * activity is null or not alive, or when the LocaleSearchProvider instance or the FullScreenAd
 * singleton is loaded or loading. The companion's instance slot is filled lazily by FullScreenAd.
 */
package ad.providers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.rate.FilterUtils
import app.region.RegionConfig
import ads.AdManager
import java.util.LinkedHashMap
import keys.RegionKey
import search.LocaleSearchProvider
import strings.StringResolver

class FallbackFullScreenAd : AdManager(false) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: FallbackFullScreenAd? = null
    }

    override fun getUnitId(): String {
        return StringResolver.resolve("", "")
    }

    override fun buildAdMap(context: Context): LinkedHashMap<RegionKey, String> {
        // isFirst is true only when the inherited loading counter equals exactly 1, and it is
        // passed on to RegionConfig.getConfigMap.
        val isFirst = loading == 1
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // Uses the application context from AppHelpers rather than the context argument.
        return RegionConfig.getConfigMap(androidx.activity.AppHelpers.appContext, isFirst)
    }

    private fun shouldShowAd(activity: Activity?): Boolean {
        if (activity == null) return false
        if (!FilterUtils.isActivityAlive(activity)) return false

        val pollAlive = LocaleSearchProvider.getInstance()
        // A LocaleSearchProvider ad that is loaded or still loading blocks this one, and so does a
        // FullScreenAd below.
        if (pollAlive.isLoaded() || pollAlive.isLoading()) {
            StringResolver.resolve("", "")
            val message = getUnitId() + StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            return false
        }

        val interstitialAlive = FullScreenAd.getInstance()
        if (interstitialAlive.isLoaded() || interstitialAlive.isLoading()) {
            StringResolver.resolve("", "")
            val message = getUnitId() + StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            return false
        }
        return true
    }

    override fun showAd(activity: Activity?) {
        val shouldShow = shouldShowAd(activity)
        if (shouldShow) {
            // The !! cannot throw here, because shouldShowAd returns false for a null activity.
            super.showAd(activity!!)
        }
    }
}
