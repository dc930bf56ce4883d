/*
 * Serves a debug button chosen by the type given at construction. A type of 0 opens
 * PayHotBrandActivity, 1 shows the PinDialog instance, and any other value opens
 * WifiRemoteActivity with a hand-built CacheEntry.
 */
package app.listeners

import android.view.View
import app.dialog.PinDialog
import app.model.BrandInfo
import app.model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.DebugUiActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class DebugUiActionClickListener(private val activity: DebugUiActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            DebugUiActivity.DEFAULT_INDEX
            PayHotBrandActivity.extraBrand
            // Each handled type returns right after its action, so only one action runs per click.
            PayHotBrandActivity.Launcher2.start(activity)
            return
        }

        if (type == 1) {
            DebugUiActivity.DEFAULT_INDEX
            PinDialog.instance
            PinDialog.Factory.getInstance(activity).show()
            return
        }

        DebugUiActivity.DEFAULT_INDEX

        // Any type other than 0 or 1, negative values included, falls through to here.
        val cache = CacheEntry()
        cache.name = StringResolver.get("", "")
        cache.kind = 0
        cache.ipAddress = StringResolver.get("", "")
        cache.deviceId = StringResolver.get("", "")
        cache.type = 2
        cache.serviceNames = StringResolver.get("", "")
        cache.uuid = StringResolver.get("", "")
        cache.brand = BrandInfo().also { it.name = StringResolver.get("", "") }

        WifiRemoteActivity.defaultRequestFlag
        // Kind 0 sets this entry apart from the ones DebugUiClickListener and
        // DebugUiDialogClickListener build, which use kinds 6, 1 and 2 and fill the same fields.
        WifiRemoteActivity.Launcher2.startWithDefaults(activity, cache, false, false, false, 48)
    }
}
