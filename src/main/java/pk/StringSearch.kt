package pk

/** Text search for the browser's request filter. */
object StringSearch {
    @JvmStatic
    fun containsText(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        textutils.StringSearch.contains(text, other, ignoreCase)
}
