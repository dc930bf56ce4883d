package settings

/** The app's preferences (PrefsCache). */
typealias PreferenceUtils = app.prefs.PrefsCache
