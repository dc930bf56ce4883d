package pk

/** Char-sequence helpers of the app's own shrunk string helpers (as kotlin.text does them). */
object n_2 {
    /** [text] without leading and trailing whitespace. */
    @JvmStatic
    fun E0(text: CharSequence): CharSequence = text.trim()

    /** The last index of [string] in [text], or -1 ([mask] marks the defaulted start index and case flag). */
    @JvmStatic
    fun r0(text: CharSequence, string: String, mask: Int): Int = text.lastIndexOf(string)
}
