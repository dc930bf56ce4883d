package util

import errors.ErrorFactory

/** A StringBuilder that starts with the hidden string (text, key) (ErrorFactory.newBuilder). */
object TextBuilder {
    @JvmStatic
    fun newBuilder(text: String, key: String): StringBuilder = ErrorFactory.newBuilder(text, key)
}
