/*
 * Gives one shared handle to the preferences file holding GDPR data, created on first use with
 * double-checked locking; the first caller's application context is kept and later contexts are
 * ignored.
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences

class GdprPrefs(context: Context) {

    val prefs: SharedPreferences

    init {
        prefs = context.getSharedPreferences("alpha_gdpr_prefs", Context.MODE_PRIVATE)
    }

    companion object {

        @Volatile
        var instance: GdprPrefs? = null

        fun getInstance(context: Context): GdprPrefs {
            return instance ?: synchronized(this) {
                instance ?: GdprPrefs(context.applicationContext).also { instance = it }
            }
        }
    }
}
