/*
 * Provides an ad controller that takes its unit id from the region config's primary value.
 * destroyAd clears the shared instance after the base cleanup, so the next getInstance call builds
 * a fresh controller.
 */
package ad.providers

import android.content.Context
import ads.AdController
import app.region.RegionConfig
import strings.StringResolver.enc

internal class InstanceAdProvider private constructor() : AdController() {

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getPrimaryValue(context)
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override val adKey: String get() {
        return enc("", "")
    }

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        instance = null
    }

    override fun reset() {}

    companion object {
        @JvmField var instance: InstanceAdProvider? = null

        fun getInstance(): InstanceAdProvider {
            if (instance == null) {
                instance = InstanceAdProvider()
            }
            return instance!!
        }
    }
}
