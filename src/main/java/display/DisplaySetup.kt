package display

/** The per-screen signature check under the name its callers use: app.statusbar.StatusBarUtil. */
typealias DisplaySetup = app.statusbar.StatusBarUtil
