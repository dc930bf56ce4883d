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
        TaskExecutor.shared.post(ConnectivityTask(owner, 3))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        TaskExecutor.shared.post(DelayedUiTask(owner, 3))
    }
}
