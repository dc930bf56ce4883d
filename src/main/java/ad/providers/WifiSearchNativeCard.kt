/*
 * Defines a native ad card built from the ad_native_wifi_search_card layout, with one shared
 * instance created on first access. Its unit id is empty when the app is ad-free or AppSettings
 * has no entries. Otherwise it is a value chosen by CollectionUtils.pickValue.
 */
package ad.providers

import android.app.Activity
import android.content.Context
import app.util.CommonUtils
import app.util.isAdFree
import ads.BaseActivityAd
import collections.CollectionUtils
import remote.control.tv.universal.forall.roku.R
import settings.AppSettings
import strings.StringResolver

class WifiSearchNativeCard : BaseActivityAd(R.layout.ad_native_wifi_search_card) {

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first accesses still create only one
         * card.
         */
        val instance: WifiSearchNativeCard by lazy {
            WifiSearchNativeCard()
        }
    }

    override fun getAdTag(): String {
        return StringResolver.resolve(
            "",
            ""
        )
    }

    override fun getLogTag(): String {
        // The log tag is the same string as the ad tag.
        return getAdTag()
    }

    override fun getAdUnitId(context: Context): String {
        // Ignores the context argument and always uses the application context from AppHelpers.
        val appContext = androidx.activity.AppHelpers.appContext
        val adText: String
        if (CommonUtils.isAdFree(appContext)) {
            adText = ""
        } else {
            val linkedHashMap = AppSettings.loadEntries(appContext, "")
            adText = if (!linkedHashMap.isEmpty()) {
                CollectionUtils.pickValue(linkedHashMap.values) as String
            } else {
                ""
            }
        }
        return adText
    }

    /**
     * No view setup is done here.
     */
    override fun setupView(activity: Activity) {}
}
