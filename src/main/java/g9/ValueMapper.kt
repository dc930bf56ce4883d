package g9

/** A function from one value to another. */
fun interface ValueMapper {
    fun apply(value: Any?): Any?
}
