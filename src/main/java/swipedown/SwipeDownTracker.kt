package swipedown

/** The per-screen signature check under the name its callers use: crashreporter.CrashReporterInitializer. */
typealias SwipeDownTracker = crashreporter.CrashReporterInitializer
