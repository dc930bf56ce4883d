/*
 * Keeps a single PromoAd controller, created on demand by getInstance and cleared by destroyAd.
 * Its unit id is RegionConfig's primary value for the given context.
 */
package ad.providers

import android.annotation.SuppressLint
import android.content.Context
import ads.AdController
import app.region.RegionConfig
import strings.StringResolver

class PromoAd private constructor() : AdController() {

    companion object {
        fun getInstance(): PromoAd {
            if (instance == null) {
                instance = PromoAd()
            }
            return instance!!
        }

        @SuppressLint("StaticFieldLeak")
        @JvmField var instance: PromoAd? = null
    }

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getPrimaryValue(context)
    }

    override fun getAdTag(): String {
        return StringResolver.resolve(
            "",
            ""
        )
    }

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        // Clearing the slot after the superclass teardown makes the next getInstance build a fresh
        // controller.
        instance = null
    }

    override val adKey: String get() {
        return StringResolver.resolve(
            "",
            ""
        )
    }

    /**
     * Reset does nothing for this controller.
     */
    override fun reset() {
    }
}
