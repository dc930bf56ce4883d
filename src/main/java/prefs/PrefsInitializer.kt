package prefs

/** The per-screen signature check under the name its callers use: ads.AdInitializer. */
typealias PrefsInitializer = ads.AdInitializer
