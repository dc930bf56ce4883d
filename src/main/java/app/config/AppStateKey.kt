package app.config

/** The remotely configured switches of the app, by the Remote Config key each is read from. */
enum class AppStateKey(@JvmField val key: String) {
    /** How the rate prompt is offered (see [AppConstants]). */
    RATE_MODE("rate_mode"),

    /** The log level chosen on the debug screen (a local setting). */
    LOG("debug_log_level")
}
