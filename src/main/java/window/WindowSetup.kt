package window

/** The per-screen signature check under the name its callers use: app.statusbar.StatusBarUtil. */
typealias WindowSetup = app.statusbar.StatusBarUtil
