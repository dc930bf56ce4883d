package prefs

/** The name some callers use for app.prefs.PrefsCache. */
typealias PrefsHelper = app.prefs.PrefsCache
