package utils

import android.content.Context
import util.NetworkState

/** Whether the device has a connected network now. */
object NetworkChecker {
    @JvmStatic
    fun isConnected(context: Context): Boolean = NetworkState.getType(context) != NetworkState.Type.NONE
}
