/*
 * Provides an ad controller that uses the region config's secondary value as its unit id. Its one
 * instance is created on the first getInstance call through Kotlin's lazy.
 */
package ad.providers

import android.content.Context
import ads.AdController
import app.region.RegionConfig
import strings.StringResolver.enc

internal class LazyAdProvider : AdController() {

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getSecondaryValue(context)
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override val adKey: String get() {
        return enc("", "")
    }

    override fun reset() {}

    companion object {
        private val lazyInstance = lazy { LazyAdProvider() }

        fun getInstance(): LazyAdProvider = lazyInstance.value
    }
}
