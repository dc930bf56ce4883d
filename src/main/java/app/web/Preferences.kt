package app.web

/** Browser settings kept while the app runs. */
class Preferences {
    /** A page that opens a new window or leaves for another app asks first (a "tap to open" snackbar). */
    @JvmField
    var openWebToast = true

    /** The same setting, as the page client reads it. */
    val enabled: Boolean
        get() = openWebToast

    companion object {
        @JvmField
        val instance = Preferences()
    }
}
