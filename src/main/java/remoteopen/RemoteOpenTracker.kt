package remoteopen

/** The per-screen signature check under the name its callers use: crashreporter.CrashReporterInitializer. */
typealias RemoteOpenTracker = crashreporter.CrashReporterInitializer
