package g9

/** A function from one value to another. */
fun interface f {
    fun apply(value: Any?): Any?
}
