package swipeup

/** The per-screen signature check under the name its callers use: crashreporter.CrashReporterInitializer. */
typealias SwipeUpTracker = crashreporter.CrashReporterInitializer
