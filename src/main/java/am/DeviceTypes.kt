package am

import android.content.Context

object DeviceTypes {
    private const val LANGUAGE_SP = "language_sp"
    private const val LANGUAGE_SEL = "languageSel"

    /** Stores the picked language (lan_country) where BaseApp reads it on the next start. */
    @JvmStatic
    fun saveSelectedLanguage(context: Context, lanCountry: String) {
        context.getSharedPreferences(LANGUAGE_SP, Context.MODE_PRIVATE).edit().putString(LANGUAGE_SEL, lanCountry).apply()
    }
}
