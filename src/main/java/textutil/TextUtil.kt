package textutil

/** String checks of the device-discovery code. */
object TextUtil {
    /** True for null and for the empty string. */
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()
}
