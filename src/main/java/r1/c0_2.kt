package r1

import java.util.Locale

/** The app's shared text helpers. */
object c0_2 {
    /** Formats with the US locale, so digits and separators do not change with the device language. */
    @JvmStatic
    fun m(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
