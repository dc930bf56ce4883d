package r5

import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException

/** Reads one value of type [V] from Lottie JSON; [scale] is applied to sizes. */
interface a0_2<V> {
    @Throws(IOException::class)
    fun f(reader: JsonReader, scale: Float): V
}
