package device

/** What the app reads about the device's settings: its language and time zone. */
interface DeviceInfo {
    fun getLanguage(): String

    fun getTimeZoneId(): String
}
