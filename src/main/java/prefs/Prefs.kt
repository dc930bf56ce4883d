package prefs

import android.content.Context
import app.prefs.PrefsCache

/** The app's preferences (PrefsCache), under the name the brand list reads them by. */
object Prefs {
    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = PrefsCache.getBoolean3(context, key, defValue)
}
