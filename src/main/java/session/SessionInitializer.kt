package session

/** The per-screen signature check under the name its callers use: app.support.SupportInit. */
typealias SessionInitializer = app.support.SupportInit
