/*
 * Reacts to network changes for WifiSearchFragment by scheduling work on TaskExecutor rather than
 * doing it inside the callback. A DialogTask is scheduled when a network becomes available, and a
 * DelayedUiTask when one is lost, each created with the owner fragment and 3.
 */
package app.cast.ui

import android.net.ConnectivityManager
import android.net.Network
import app.media.TaskExecutor

class NetworkStateCallback(
    private val owner: WifiSearchFragment
) : ConnectivityManager.NetworkCallback() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        TaskExecutor.instance.schedule(DialogTask(owner, 3))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Both callbacks pass the same owner, so both tasks act on the one fragment instance held
        // here.
        TaskExecutor.instance.schedule(DelayedUiTask(owner, 3))
    }
}
