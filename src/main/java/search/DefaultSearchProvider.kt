package search

import android.content.Context
import androidx.activity.o
import app.region.RegionConfig
import ads.AdManager
import model.RegionKey
import strings.StringResolver

class DefaultSearchProvider : AdManager(false) {

    companion object {
        private val lazyInstance: Lazy<DefaultSearchProvider> = lazy { DefaultSearchProvider() }
        val INSTANCE: DefaultSearchProvider by lazyInstance
    }

    override fun getName() = StringResolver.resolve("", "")

    override fun getRegionMap(context: Context) : LinkedHashMap<RegionKey, String> {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        if (mode == 1) {
            return RegionConfig.getSecondaryConfigMap(o.J(), true)
        } else {
            return RegionConfig.getSecondaryConfigMap(o.J(), false)
        }
    }
}
