package helper

import android.content.Context
import app.connect.ConnectSdkDeviceSession
import app.device.DeviceSocketService
import app.device2.DeviceProvider
import device.state.DeviceConnector

/** Which TV brand the premium page (PayHotBrandActivity) dresses up for. */
object BrandConfig {

    enum class StorePlatform { SAMSUNG, SONY, ROKU, LG, FIRE_TV, OTHER }

    /** The brand of the TV connected on Wi-Fi, told by the kind of session DeviceConnector opened for it. */
    @JvmStatic
    fun detectPlatform(context: Context): StorePlatform =
        when (DeviceConnector.getInstance().activeDevice) {
            is DeviceSocketService -> StorePlatform.SAMSUNG
            is DeviceProvider -> StorePlatform.SONY
            is ConnectSdkDeviceSession -> StorePlatform.ROKU
            else -> StorePlatform.OTHER
        }

    /** Whether the user's TV is one of the brands the page knows. */
    @JvmStatic
    fun isBrandUser(context: Context): Boolean = detectPlatform(context) != StorePlatform.OTHER
}
