package swiperight

/** The per-screen signature check under the name its callers use: crashreporter.CrashReporterInitializer. */
typealias SwipeRightTracker = crashreporter.CrashReporterInitializer
