/*
 * Handles the debug UI screen's buttons by type: 0 stores a check box's state, 1 builds a sample
 * remote entry and opens the Wi-Fi remote with it, and any other value opens the cast device
 * switch screen.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.prefs.SettingsStore
import model.BrandInfo
import model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class DebugUiClickListener2(private val activity: DebugUiActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            // The check box's state is kept under the key DebugUiActivity reads it from
            SettingsStore.putBoolean2(activity, StringResolver.decode("", ""), (v as CheckBox).isChecked)
            return
        }

        if (type == 1) {
            // The entry is built in memory only and is not stored. Its text fields all come from
            // StringResolver, and kind 3 and type 2 are fixed.
            val cache = CacheEntry()
            cache.name = StringResolver.get("", "")
            cache.kind = 3
            cache.ipAddress = StringResolver.get("", "")
            cache.deviceId = StringResolver.get("", "")
            cache.type = 2
            cache.serviceNames = StringResolver.get("", "")
            cache.uuid = StringResolver.get("", "")
            cache.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

            WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache, false, false, false, 48)
            return
        }

        // Reached for every type other than 0 and 1.
        activity.startActivity(Intent(activity, CastDeviceSwitchActivity::class.java))
    }
}
