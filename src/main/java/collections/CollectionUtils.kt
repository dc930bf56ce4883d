package collections

object CollectionUtils {
    /** The value to use out of [values] (the first, in the map's order); callers check it is not empty. */
    @JvmStatic
    fun <T> pickValue(values: Collection<T>): T = values.first()
}
