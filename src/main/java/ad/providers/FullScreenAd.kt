/*
 * Provides the main full-screen ad unit as a singleton over AdManager, with a show limit read from
 * config and cached. showAd displays only when the activity is non-null and shouldShowAd finds
 * neither the LocaleSearchProvider ad nor the FallbackFullScreenAd instance loaded or loading.
 * Unit maps come from RegionConfig.getSecondaryConfigMap.
 */
package ad.providers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.region.RegionConfig
import app.util.ConfigReader
import ads.AdManager
import java.util.LinkedHashMap
import keys.RegionKey
import search.LocaleSearchProvider
import strings.StringResolver

class FullScreenAd : AdManager(false) {

    companion object {
        val configKey =
            StringResolver.resolve("", "")

        @SuppressLint("StaticFieldLeak")
        private var instance: FullScreenAd? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards.
         */
        fun getInstance(): FullScreenAd {
            if (instance == null) {
                instance = FullScreenAd()
            }
            return instance!!
        }
    }

    /**
     * -1 marks the limit as not yet read, and any value above 0 is returned by maxCount without
     * reading config again.
     */
    private var cachedLimit = -1

    override fun getUnitId(): String {
        return StringResolver.resolve("", "")
    }

    val maxCount: Int
        get() {
            if (cachedLimit > 0) return cachedLimit
            val rawValue = ConfigReader.getString(configKey, StringResolver.resolve("", ""))
            // Falls back to 3 when the config string is null, empty or has a non-digit character.
            // For example, "5" gives 5, while "5a" or "-2" gives 3. "0" gives 0, which is not
            // cached because it is not above 0, so later calls read config again.
            val limit = if (rawValue.isNullOrEmpty() || !TextUtils.isDigitsOnly(rawValue)) 3 else rawValue.toInt()
            cachedLimit = limit
            return limit
        }

    override fun buildAdMap(context: Context): LinkedHashMap<RegionKey, String> {
        val isFirst = loading == 1
        return RegionConfig.getSecondaryConfigMap(androidx.activity.AppHelpers.appContext, isFirst)
    }

    private fun shouldShowAd(): Boolean {
        val pollAlive = LocaleSearchProvider.getInstance()
        if (pollAlive.isLoaded() || pollAlive.isLoading()) {
            StringResolver.resolve("", "")
            return false
        }

        // Checking the fallback creates it when absent, so FallbackFullScreenAd.instance is
        // non-null after any call that reaches this point.
        if (FallbackFullScreenAd.instance == null) {
            FallbackFullScreenAd.instance = FallbackFullScreenAd()
        }
        val fallbackAlive = FallbackFullScreenAd.instance!!
        if (fallbackAlive.isLoaded() || fallbackAlive.isLoading()) {
            StringResolver.resolve("", "")
            return false
        }

        return true
    }

    override fun showAd(activity: Activity?) {
        // shouldShowAd runs before the null check, so the fallback instance is created even when
        // activity is null.
        if (shouldShowAd() && activity != null) {
            super.showAd(activity)
        }
    }
}
