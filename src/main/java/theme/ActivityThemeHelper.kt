package theme

/** The per-screen signature check under the name its callers use: display.ScreenAwakeHelper. */
typealias ActivityThemeHelper = display.ScreenAwakeHelper
