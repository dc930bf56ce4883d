/*
 * One shared instance; installer and firstOpenTime stay empty and 0 until init runs. The first
 * init records both values, and later calls only read them back.
 */
package we

import android.content.Context
import android.os.Build

/**
 * Install attribution, kept on the device: on the first start the installer package and the
 * first start time go into the "attribution" preferences (nothing is sent anywhere).
 */
class AttributionTracker private constructor() {

    var installer: String = ""
        private set
    var firstOpenTime: Long = 0L
        private set

    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Because the first-open key exists after the first init, later calls never overwrite the
        // stored time or installer.
        if (!prefs.contains(KEY_FIRST_OPEN)) {
            prefs.edit()
                .putLong(KEY_FIRST_OPEN, System.currentTimeMillis())
                .putString(KEY_INSTALLER, installerOf(context))
                .apply()
        }
        // Reading straight back after apply works because apply updates the in-memory preferences
        // at once.
        firstOpenTime = prefs.getLong(KEY_FIRST_OPEN, System.currentTimeMillis())
        installer = prefs.getString(KEY_INSTALLER, "") ?: ""
    }

    /**
     * On Android R and later the newer install-source API is used; a null installer or any
     * exception gives an empty string.
     */
    private fun installerOf(context: Context): String = try {
        val pm = context.packageManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pm.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            pm.getInstallerPackageName(context.packageName)
        } ?: ""
    } catch (e: Exception) {
        ""
    }

    companion object {
        private const val PREFS = "attribution"
        private const val KEY_FIRST_OPEN = "first_open_time"
        private const val KEY_INSTALLER = "installer"
        private val instance = AttributionTracker()

        @JvmStatic
        fun getInstance(): AttributionTracker = instance
    }
}
