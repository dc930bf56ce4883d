package keys

/** Shared key helpers. */
object StringKeys {
    /** Longest parameter value the analytics events take. */
    private const val MAX_VALUE_LENGTH = 100

    /**
     * The event value for a screen path ("a,b,c", oldest first): the path itself, or, when it is
     * longer than an event value may be, its newest screens that fit.
     */
    @JvmStatic
    fun lookup(path: String): String {
        if (path.length <= MAX_VALUE_LENGTH) return path
        val tail = path.substring(path.length - MAX_VALUE_LENGTH)
        val cut = tail.indexOf(',')
        return if (cut >= 0) tail.substring(cut + 1) else tail
    }
}
