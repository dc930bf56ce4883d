/*
 * Caches one private SharedPreferences instance, opened on the first getPrefs call and returned
 * unchanged on later calls.
 */
package app.ads.config

import android.content.Context
import android.content.SharedPreferences

object AppPrefs {

    var prefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null

    var cachedFlag: Boolean? = null

    fun getPrefs(context: Context): SharedPreferences {

        // Only the context from the first call is used to open the file.
        if (prefs == null) {
            prefs = context.getSharedPreferences("sp_tai_chi", Context.MODE_PRIVATE)
        }

        return prefs!!
    }
}
