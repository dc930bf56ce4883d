package app.listeners

import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

/** Wi-Fi came back (kind 1): connects the remote screen to its TV again unless it already is. */
class WifiRemoteConnectTaskRunnable(private val activity: WifiRemoteActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1 || activity.isFinishing || activity.isDestroyed) return
        if (!activity.connecting && !activity.isWifiReady()) {
            activity.connectDevice()
        }
    }
}
