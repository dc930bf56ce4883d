/*
 * Watches network availability for the Wi-Fi remote screen and schedules work on TaskExecutor. A
 * connect task with code 1 is scheduled when a network appears, and a remote task with code 2 when
 * one is lost.
 */
package app.listeners

import android.net.ConnectivityManager
import android.net.Network
import app.media.TaskExecutor
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

class WifiNetworkCallback(private val activity: WifiRemoteActivity) : ConnectivityManager.NetworkCallback() {
    companion object {
        const val STATE_IDLE = 0
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        TaskExecutor.instance.schedule(WifiRemoteConnectTaskRunnable(activity, 1))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        TaskExecutor.instance.schedule(WifiRemoteTaskRunnable(activity, 2))
    }
}
