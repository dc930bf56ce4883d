package app.encoding

import java.nio.charset.Charset

/** The charset the app reads and compares its texts in. */
object TextCharsets {
    @JvmField
    val defaultCharset: Charset = Charsets.UTF_8
}
