/*
 * Serves debug buttons by type. A type of 0 closes the debug screen with finish(), 1 opens
 * WifiRemoteActivity with a CacheEntry of kind 6, and any other value opens it with kind 1. Both
 * entries set the same fields, with type 2 and a fresh BrandInfo, and launch through
 * Launcher2.startWithDefaults with three false flags and 48.
 */
package app.listeners

import android.view.View
import app.model.BrandInfo
import app.model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class DebugUiClickListener(private val activity: DebugUiActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            DebugUiActivity.DEFAULT_INDEX
            // Type 0 builds nothing; returning keeps the entry code below from running after
            // finish().
            activity.finish()
            return
        }

        if (type == 1) {
            DebugUiActivity.DEFAULT_INDEX

            // A new CacheEntry is made on each click, so no state carries between launches.
            val cache = CacheEntry()
            cache.name = StringResolver.get("", "")
            cache.kind = 6
            cache.ipAddress = StringResolver.get("", "")
            cache.deviceId = StringResolver.get("", "")
            cache.type = 2
            cache.serviceNames = StringResolver.get("", "")
            cache.uuid = StringResolver.get("", "")
            cache.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

            WifiRemoteActivity.defaultRequestFlag
            WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache, false, false, false, 48)
            return
        }

        DebugUiActivity.DEFAULT_INDEX

        // Every type other than 0 or 1 reaches this branch.
        val cache2 = CacheEntry()
        cache2.name = StringResolver.get("", "")
        cache2.kind = 1
        cache2.ipAddress = StringResolver.get("", "")
        cache2.deviceId = StringResolver.get("", "")
        cache2.type = 2
        cache2.serviceNames = StringResolver.get("", "")
        cache2.uuid = StringResolver.get("", "")
        cache2.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

        WifiRemoteActivity.defaultRequestFlag
        WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache2, false, false, false, 48)
    }
}
