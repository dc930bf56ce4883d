package setup

/** The per-screen signature check under the name its callers use: app.support.SupportInit. */
typealias PrefsInitializer = app.support.SupportInit
