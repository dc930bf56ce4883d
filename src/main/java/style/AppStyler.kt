package style

/** The per-screen signature check under the name its callers use: app.statusbar.StatusBarUtil. */
typealias AppStyler = app.statusbar.StatusBarUtil
