package app.listeners

import android.view.View
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

/** Wi-Fi was lost (kind 2): the remote screen shows its connect card again. */
class WifiRemoteTaskRunnable(private val activity: WifiRemoteActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 2 || activity.isFinishing || activity.isDestroyed) return
        activity.connecting = false
        activity.progressDialog?.dismiss()
        activity.binding.cardView.visibility = View.VISIBLE
    }
}
