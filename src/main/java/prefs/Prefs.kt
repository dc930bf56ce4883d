package prefs

/** The app's preferences (PrefsCache). */
typealias Prefs = app.prefs.PrefsCache
