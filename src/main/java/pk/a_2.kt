package pk

import java.nio.charset.Charset

/** The text charset the app reads and writes its files and bytes in. */
object a_2 {
    @JvmField
    val b: Charset = Charsets.UTF_8
}
