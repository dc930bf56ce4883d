package crash

/** The name some callers use for hc.CrashReporter. */
typealias CrashReporter = hc.CrashReporter
