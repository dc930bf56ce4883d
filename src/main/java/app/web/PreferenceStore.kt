package app.web

import android.content.SharedPreferences

/** The browser's preferences (search engine and the like). */
object PreferenceStore {
    @JvmStatic
    fun preferences(): SharedPreferences? = ExInfo.getPreferences()
}
