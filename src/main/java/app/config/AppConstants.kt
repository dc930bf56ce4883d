package app.config

/** Values an [AppStateKey] can take. */
enum class AppConstants(@JvmField val value: String) {
    /** Rate mode: the fallback rate dialog is offered after the remote has been used a while. */
    FALLBACK("fallback"),
    /** Language switch: the app keeps the device's language (the launch notification is shown). */
    DEFAULT_LANGUAGE("default"),
    /** Rate group switch: the third and fourth groups get their own rate prompts. */
    THIRD("3"),
    FOURTH("4")
}
