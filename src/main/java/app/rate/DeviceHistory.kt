package app.rate

import android.content.Context
import app.prefs.PrefsCache

/** The cast device last switched to, kept in the app's preferences. */
object DeviceHistory {

    private const val KEY_DEVICE_NAME = "last_cast_device_name"

    @JvmStatic
    fun saveDeviceName(context: Context, name: String?) {
        PrefsCache.putString4(context, KEY_DEVICE_NAME, name)
    }
}
