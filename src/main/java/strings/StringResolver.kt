package strings

/**
 * Stand-in for the app's hidden strings: every name the code calls for them points here, and each
 * hands back its first argument unchanged. Nothing is decoded.
 */
object StringResolver {
    @JvmStatic
    fun resolve(value: String?, key: String?): String = value ?: ""

    @JvmStatic
    fun decode(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun get(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun enc(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun o(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun autoId(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun dcd(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun unit(value: String?, key: String?): String = resolve(value, key)
}
