/*
 * Serves debug buttons by type. A type of 0 shows an alert titled with too_many_requests_des_gpt
 * and an OK button, and any other value opens WifiRemoteActivity with a CacheEntry of kind 2,
 * built like those in the other debug listeners.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import app.model.BrandInfo
import app.model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class DebugUiDialogClickListener(private val activity: DebugUiActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            DebugUiActivity.DEFAULT_INDEX

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.too_many_requests_des_gpt)
            // The OK button's click is handled by a DialogUtils built with code 0.
            builder.setPositiveButton(R.string.action_ok, DialogUtils(0))
            builder.create()
            // Showing goes through builder.show(), which builds the dialog itself from the
            // builder's settings.
            builder.show()
            return
        }

        DebugUiActivity.DEFAULT_INDEX

        // Any type other than 0, negative ones included, reaches here.
        val cache = CacheEntry()
        cache.name = StringResolver.get("", "")
        cache.kind = 2
        cache.ipAddress = StringResolver.get("", "")
        cache.deviceId = StringResolver.get("", "")
        cache.type = 2
        cache.serviceNames = StringResolver.get("", "")
        cache.uuid = StringResolver.get("", "")
        cache.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

        WifiRemoteActivity.defaultRequestFlag
        WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache, false, false, false, 48)
    }
}
