package tracker

/** The per-screen signature check under the name its callers use: ads.AdInitializer. */
typealias TrackerInitializer = ads.AdInitializer
