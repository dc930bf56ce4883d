/*
 * Produces a text summary of the device through one shared helper instance: a labelled value from
 * PrefsCache followed by a labelled device name from DeviceTypes. ShareTask uses the same helper
 * directly.
 */
package app.rate

import android.app.Activity

import app.prefs.PrefsCache
import device.DeviceTypes
import strings.StringResolver

object DeviceInfo {
    val helper: DeviceInfoHelper = DeviceInfoHelper().apply {
        StringResolver.decode("", "")
    }

    fun getDeviceInfo(activity: Activity): String = helper.getDeviceInfo(activity)

    class DeviceInfoHelper {
        fun getDeviceInfo(activity: Activity): String {
            StringResolver.decode("", "")

            val deviceInfo = StringBuffer()

            // If nothing is stored under the key, the given default is used, so only the label
            // remains.
            val savedValue = StringResolver.decode("", "") + PrefsCache.getString2(
                activity,
                StringResolver.decode("", ""),
                ""
            )
            deviceInfo.append(savedValue)

            val label = StringResolver.decode("", "")
            val model = DeviceTypes.getDeviceName(activity)
            // Label and name are joined before appending, so the name always follows the
            // preference part.
            deviceInfo.append(label + model)

            return deviceInfo.toString()
        }
    }
}
