package encoding

import java.nio.charset.Charset

/** The charset the signature comparisons read bytes in. */
object CharsetHolder {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
