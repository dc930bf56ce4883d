/*
 * Manages a banner-style ad that may show only for a live activity and only when none of the three
 * full-screen providers has an ad loaded or is loading one. Its ad map comes from the region
 * configuration. One shared instance lives in the companion field, which AdRegistry also fills
 * when it is null.
 */
package ad.providers

import adcore.AdManager
import android.app.Activity
import android.content.Context
import app.lifecycle.isActivityAlive
import app.region.RegionConfig
import keys.RegionKey
import search.LocaleSearchProvider
import strings.StringResolver.enc

internal class CastBannerAd : AdManager(false) {

    /**
     * Returns RegionConfig's map, requested with its flag set to false, without changing it.
     */
    override fun buildAdMap(context: Context): LinkedHashMap<RegionKey, String> {
        enc("", "")
        val message = enc("", "") + enc("", "") + enc("", "")
        enc("", "")
        val regionMap = RegionConfig.getConfigMap(context, false)
        enc("", "")
        return regionMap
    }

    override fun showAd(activity: Activity?) {
        // Returns early, so the base class never shows this banner while a full-screen ad is
        // loaded or loading.
        if (!canShowAd(activity)) return
        super.showAd(activity)
    }

    // Only shows when no full-screen ad is loaded or loading
    fun canShowAd(activity: Activity?): Boolean {
        // Checks run in order: LocaleSearchProvider, then FullScreenAd, then FallbackFullScreenAd.
        // The first one that has a loaded ad or is loading makes the result false, and a dead
        // activity also gives false.
        if (activity.isActivityAlive()) {
            if (!LocaleSearchProvider.getInstance().hasLoadedAd() && !LocaleSearchProvider.getInstance().isLoading) {
                if (!FullScreenAd.getInstance().hasLoadedAd() && !FullScreenAd.getInstance().isLoading) {
                    if (FallbackFullScreenAd.instance == null) {
                        FallbackFullScreenAd.instance = FallbackFullScreenAd()
                    }
                    if (!FallbackFullScreenAd.instance!!.hasLoadedAd()) {
                        if (FallbackFullScreenAd.instance == null) {
                            FallbackFullScreenAd.instance = FallbackFullScreenAd()
                        }
                        if (!FallbackFullScreenAd.instance!!.isLoading) {
                            return true
                        }
                    }
                    enc("", "")
                    val message = enc("", "") + enc("", "")
                    enc("", "")
                    enc("", "")
                    return false
                }
                enc("", "")
                val message = enc("", "") + enc("", "")
                enc("", "")
                enc("", "")
                return false
            }
            enc("", "")
            val message = enc("", "") + enc("", "")
            enc("", "")
            enc("", "")
        }
        return false
    }

    override fun getUnitId(): String = enc("", "")

    companion object {
        var instance: CastBannerAd? = null
    }
}
