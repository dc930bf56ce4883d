package app.config

/** Values an [AppStateKey] can take. */
enum class AppConstants(@JvmField val value: String) {
    /** Rate mode: the fallback rate dialog is offered after the remote has been used a while. */
    FALLBACK("fallback")
}
