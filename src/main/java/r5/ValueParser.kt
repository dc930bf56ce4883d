package r5

import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException

/** Reads one value of type [V] from Lottie JSON; [scale] is applied to sizes. */
interface ValueParser<V> {
    @Throws(IOException::class)
    fun parse(reader: JsonReader, scale: Float): V
}
