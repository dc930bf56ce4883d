/*
 * Reports the device's default locale language code and default time zone ID as DeviceInfo.
 */
package device

import java.util.Locale
import java.util.TimeZone

class SystemInfo : DeviceInfo {
    override fun getLanguage(): String {
        return Locale.getDefault().language
    }

    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }
}
