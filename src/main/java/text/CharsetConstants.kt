package text

import java.nio.charset.Charset

/** Character sets used to turn text into bytes. */
object CharsetConstants {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
