package text

/** String builders started from pieces. */
object StringConcat {
    /** A builder holding [a] then [b]. */
    @JvmStatic
    fun of(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)
}
