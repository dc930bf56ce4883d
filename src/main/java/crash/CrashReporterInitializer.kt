package crash

/** The per-screen signature check under the name its callers use: app.support.SupportInit. */
typealias CrashReporterInitializer = app.support.SupportInit
