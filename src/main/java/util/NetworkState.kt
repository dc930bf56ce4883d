package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The kind of network the device is on now. */
object NetworkState {

    enum class Type { NONE, WIFI, MOBILE, ETHERNET, OTHER }

    /** The active network's kind, or [Type.NONE] when there is no connected network. */
    @JvmStatic
    fun getType(context: Context): Type {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return Type.NONE
        val network = manager.activeNetwork ?: return Type.NONE
        val caps = manager.getNetworkCapabilities(network) ?: return Type.NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Type.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Type.MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> Type.ETHERNET
            else -> Type.OTHER
        }
    }
}
