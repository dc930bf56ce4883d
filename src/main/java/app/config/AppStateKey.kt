package app.config

/** The remotely configured switches of the app, by the Remote Config key each is read from. */
enum class AppStateKey(@JvmField val key: String) {
    /** How the rate prompt is offered (see [AppConstants]). */
    RATE_MODE("rate_mode"),
    LANGUAGE("language"),
    RATE_GROUP("rate_group"),
    CURRENT("current"),
    PREFS("prefs"),
    /** "1": the screens with a bottom ad show the banner layout instead of the native one. */
    BANNER_STYLE("banner_style"),

    /** The log level chosen on the debug screen (a local setting). */
    LOG("debug_log_level")

}
