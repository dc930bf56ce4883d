package app.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads the app's remote settings (Firebase Remote Config). */
object ConfigReader {
    /** The remote value of [key], or [defaultValue] when it has none (an empty value counts as none). */
    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        val value = try {
            FirebaseRemoteConfig.getInstance().getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return if (value.isEmpty()) defaultValue else value
    }

    /** The same as [getString]. */
    @JvmStatic
    fun read(key: String, defaultValue: String): String = getString(key, defaultValue)
}
