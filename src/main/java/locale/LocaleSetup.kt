package locale

/** The per-screen signature check under the name its callers use: app.theme.ActivityThemeHelper. */
typealias LocaleSetup = app.theme.ActivityThemeHelper
