package pk

/** String tests and replacement of the app's own shrunk string helpers (as kotlin.text does them). */
object j_2 {
    /** Whether [text] ends with [suffix]. */
    @JvmStatic
    fun Y(text: String, suffix: String): Boolean = text.endsWith(suffix)

    /** [text] with every [oldValue] replaced by [newValue]. */
    @JvmStatic
    fun c0(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String =
        text.replace(oldValue, newValue, ignoreCase)

    /** Whether [text] starts with [prefix]. */
    @JvmStatic
    fun g0(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
}
