package app.outline

import strings.StringResolver

/** A StringBuilder that starts with a (hidden) string. */
object StringBuilders {
    @JvmStatic
    fun create(text: String, key: String): StringBuilder = StringBuilder(StringResolver.resolve(text, key))
}
