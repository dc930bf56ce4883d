/*
 * Read-only JSON object over a Map<String, CastDevice>, where every Map read goes to content.
 */
package json

import gl.j0_2

@bl.j_2(with = JsonObjectSerializer::class)
class ReadOnlyJsonObject (val content: Map<String, CastDevice>) : CastDevice(),
    Map<String, CastDevice> by content {
    override fun equals(other: Any?): Boolean = content == other
    override fun hashCode(): Int = content.hashCode()
    /**
     * An empty map prints "{}", and otherwise the output reads like "{<k1>:<v1>,<k2>:<v2>}", with
     * keys written by j0_2.a and values by toString.
     */
    override fun toString(): String = content.entries.joinToString(",", "{", "}") { (key, value) ->
        buildString {
            j0_2.a(this, key)
            append(':')
            append(value)
        }
    }
}
