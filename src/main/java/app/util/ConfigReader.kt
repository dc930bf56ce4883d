package app.util

import android.content.Context
import android.text.TextUtils
import app.ads.config.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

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

    /** Whether the remote settings can be read (Remote Config is there to ask). */
    @JvmStatic
    fun isRemoteEnabled(context: Context): Boolean = try {
        FirebaseRemoteConfig.getInstance()
        true
    } catch (e: Throwable) {
        false
    }

    /**
     * The number [key] of the remote JSON settings named [configName] ("common_config" when none is
     * named); when the remote settings lack it, the one in the local "extends_data"; else [defaultValue].
     */
    @JvmStatic
    fun getInt(context: Context, configName: String?, key: String, defaultValue: Int): Int =
        settingsWith(context, configName, key)?.optInt(key, defaultValue) ?: defaultValue

    /** The same as [getInt] for a whole number of milliseconds or other long values. */
    @JvmStatic
    fun getLong(context: Context, configName: String?, key: String, defaultValue: Long): Long =
        settingsWith(context, configName, key)?.optLong(key, defaultValue) ?: defaultValue

    /** The JSON settings [getInt] and [getLong] read [key] from: the remote ones, else the local ones. */
    private fun settingsWith(context: Context, configName: String?, key: String): JSONObject? {
        if (isRemoteEnabled(context)) {
            try {
                val name = if (TextUtils.isEmpty(configName)) "common_config" else configName!!
                val jsonString = getString(name, "")
                if (!TextUtils.isEmpty(jsonString)) {
                    val result = JSONObject(jsonString)
                    if (result.has(key)) return result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val jsonString = AppPrefs.getPrefs(context).getString("extends_data", "")
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                val result = JSONObject(jsonString!!)
                if (result.has(key)) return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
