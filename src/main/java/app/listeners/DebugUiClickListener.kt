package app.listeners

import android.view.View
import model.BrandInfo
import model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class DebugUiClickListener(private val activity: DebugUiActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            DebugUiActivity.DEFAULT_INDEX
            activity.finish()
            return
        }

        if (type == 1) {
            DebugUiActivity.DEFAULT_INDEX

            val cache = CacheEntry()
            cache.title = StringResolver.get("", "")
            cache.category = 6
            cache.description = StringResolver.get("", "")
            cache.iconName = StringResolver.get("", "")
            cache.ttl = 2
            cache.label = StringResolver.get("", "")
            cache.summary = StringResolver.get("", "")
            cache.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

            WifiRemoteActivity.defaultRequestFlag
            WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache, false, false, false, 48)
            return
        }

        DebugUiActivity.DEFAULT_INDEX

        val cache2 = CacheEntry()
        cache2.title = StringResolver.get("", "")
        cache2.category = 1
        cache2.description = StringResolver.get("", "")
        cache2.iconName = StringResolver.get("", "")
        cache2.ttl = 2
        cache2.label = StringResolver.get("", "")
        cache2.summary = StringResolver.get("", "")
        cache2.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

        WifiRemoteActivity.defaultRequestFlag
        WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache2, false, false, false, 48)
    }
}
