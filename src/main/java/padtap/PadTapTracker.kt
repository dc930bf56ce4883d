package padtap

/** The per-screen signature check under the name its callers use: crashreporter.CrashReporterInitializer. */
typealias PadTapTracker = crashreporter.CrashReporterInitializer
