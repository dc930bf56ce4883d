/*
 * Provides a banner ad controller whose unit id comes from stored settings, selected by region
 * code, and is empty for an expired build. Its key equals its tag. destroyAd drops the shared
 * instance, so getInstance makes a new one afterwards.
 */
package ad.providers

import android.content.Context
import ads.AdController
import androidx.activity.AppHelpers
import app.util.CommonUtils
import settings.AppSettings
import strings.StringResolver.enc
import collections.CollectionUtils

internal class MainBannerProvider private constructor() : AdController() {

    override fun getAdUnitId(context: Context): String {
        // Uses the application context, not the argument, for both the expiry check and the
        // settings lookup.
        val ctx = AppHelpers.appContext
        if (CommonUtils.isBuildExpired(ctx)) return ""
        return when (AppHelpers.regionCode(ctx)) {
            "" -> {
                val c = AppSettings.loadEntries(ctx, "")
                if (c.isNotEmpty()) CollectionUtils.pickValue(c.values) as String else ""
            }
            "" -> {
                val c = AppSettings.loadEntries(ctx, "")
                if (c.isNotEmpty()) CollectionUtils.pickValue(c.values) as String else ""
            }
            "" -> {
                val c = AppSettings.loadEntries(ctx, "")
                if (c.isNotEmpty()) CollectionUtils.pickValue(c.values) as String else ""
            }
            else -> {
                val c = AppSettings.loadEntries(ctx, "")
                if (c.isNotEmpty()) CollectionUtils.pickValue(c.values) as String else ""
            }
        }
    }

    override fun getAdTag(): String = enc("", "")

    /**
     * Recomputes the tag on each read instead of storing it.
     */
    override val adKey: String get() = getAdTag()

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        // Cleared after the base cleanup, so a later getInstance never returns the destroyed
        // controller.
        instance = null
    }

    override fun reset() {}

    companion object {
        @JvmField var instance: MainBannerProvider? = null

        fun getInstance(): MainBannerProvider {
            if (instance == null) instance = MainBannerProvider()
            return instance!!
        }
    }
}
