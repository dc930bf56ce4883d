package app.listeners

import android.app.ProgressDialog
import app.dialog.VpnDialog
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity

/**
 * Posted on CastDeviceSwitchActivity's UI thread: [kind] 0 shows the progress while the chosen
 * device connects; 1 offers to turn off the VPN that keeps the device from being reached.
 */
class CastDeviceSwitchRunnable(private val activity: CastDeviceSwitchActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (kind == 0) {
            val dialog = activity.progressDialog ?: ProgressDialog(activity).also { activity.progressDialog = it }
            if (!dialog.isShowing) dialog.show()
            return
        }
        activity.progressDialog?.dismiss()
        if (activity.adView?.isShowing == true) return
        val dialog = VpnDialog.Factory.create(activity, CastDeviceSwitchListener(activity))
        activity.adView = dialog
        activity.isStarted = true
        dialog.show()
    }
}
