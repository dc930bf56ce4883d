package app.core

/** The per-screen signature check under the name its callers use: ads.AdInitializer. */
typealias CoreInit = ads.AdInitializer
