package ad.providers

import android.content.Context
import ads.AdController
import app.region.RegionConfig
import common.byLazy
import strings.StringResolver.enc

internal class LazyAdProvider : AdController() {

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getSecondaryValue(context)
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override fun getAdKey(): String {
        return enc("", "")
    }

    override fun reset() {}

    companion object {
        private val lazyInstance = byLazy { LazyAdProvider() }

        object LazyHolder {
            fun getInstance(): LazyAdProvider = lazyInstance.value
        }
    }
}
