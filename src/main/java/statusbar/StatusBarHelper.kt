package statusbar

/** The per-screen signature check under the name its callers use: screen.ScreenHelper. */
typealias StatusBarHelper = screen.ScreenHelper
