package textutils

/** Searching text for other text, as the app's Kotlin code calls it. */
object StringSearch {

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)

    /** The index of the first [other] in [text] at or after [startIndex], or -1. */
    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(other, startIndex, ignoreCase)

    /** Whether [text] and [other] are the same text ([ignoreCase]: letters of either case match). */
    @JvmStatic
    fun matches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
