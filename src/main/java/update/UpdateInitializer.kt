package update

/** The per-screen signature check under the name its callers use: app.support.SupportInit. */
typealias UpdateInitializer = app.support.SupportInit
