package remoteinit

/** The per-screen signature check under the name its callers use: ads.AdInitializer. */
typealias RemoteInitializer = ads.AdInitializer
