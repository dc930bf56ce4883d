package app.text

import strings.StringResolver

object StringBuilders {

    /** A new StringBuilder that starts with the hidden string (text, key). */
    @JvmStatic
    fun create(text: String, key: String): StringBuilder = StringBuilder(StringResolver.resolve(text, key))
}
