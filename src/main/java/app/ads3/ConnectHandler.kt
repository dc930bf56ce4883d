package app.ads3

import android.text.TextUtils
import app.device2.DeviceProvider
import app.prefs.PrefsCache
import strings.StringResolver

/**
 * Carries on connecting a Sony TV once its wake-on-LAN MAC address is known: keeps the address
 * (where DeviceProvider.connect looks for it) and wakes the TV, then pairs.
 */
class ConnectHandler(
    val provider: DeviceProvider,
    val wakeUp: Boolean
) {
    fun onMacAddress(mac: String?) {
        if (!TextUtils.isEmpty(mac)) {
            provider.fallbackToken = mac
            // under the key DeviceProvider.connect reads it from
            PrefsCache.putString4(provider.context, StringResolver.resolve("", "") + provider.ipAddress, mac)
        }
        provider.loadFallback(provider.listener, wakeUp)
    }
}
