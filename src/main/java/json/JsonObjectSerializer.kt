/*
 * Reads and writes ReadOnlyJsonObject by handing the work to a map serializer for Map<String,
 * CastDevice>, obtained from AppHelpers.e(Listener.mapType). Decoding produces that map and wraps
 * it. Encoding passes the object itself, which is a Map by delegation. The descriptor reports the
 * kotlinx.serialization.json.JsonObject serial name, while the element count, element descriptors
 * and name lookup come from the map serializer's descriptor.
 */
package json

import app.util.CommonUtils
import el.u0_2
import el.z1_2

object JsonObjectSerializer : bl.d_2<ReadOnlyJsonObject> {
    object JsonObjectDescriptor :
        cl.e_2 {
        override fun b(): Boolean = false
        override val annotations: List<Annotation>
            get() = emptyList()
        override val kind: cl.j_2
            get() = cl.k_2.c_2.a
        override val isInline: Boolean
            get() = false
        override fun d(): Int = delegate.d

        val delegate: u0_2

        init {
            z1_2.a
            delegate = androidx.activity.AppHelpers.e(Listener.mapType).c
        }

        const val SERIAL_NAME: String = "kotlinx.serialization.json.JsonObject"

        override fun h(): String = SERIAL_NAME
        /**
         * Element names are their indices, so element 2 is named "2".
         */
        override fun e(i: Int): String = i.toString()
        /**
         * Reports no element annotations, but still passes the index to the delegate first.
         */
        override fun f(i: Int): List<Annotation> {
            delegate.f(i)
            return emptyList()
        }
        override fun g(i: Int): cl.e_2 = delegate.g(i)
        override fun i(i: Int): Boolean {
            delegate.i(i)
            return false
        }
        override fun c(name: String): Int = delegate.c(name)
    }

    override val descriptor: cl.e_2 = JsonObjectDescriptor

    override fun deserialize(decoder: dl.c_2): ReadOnlyJsonObject {
        CommonUtils.asJsonDecoder(decoder)
        z1_2.a
        val jsonObj: Map<String, CastDevice> =
            androidx.activity.AppHelpers.e(Listener.mapType).deserialize(decoder)
        return ReadOnlyJsonObject(jsonObj)
    }

    override fun serialize(encoder: dl.d_2, value: ReadOnlyJsonObject) {
        CommonUtils.asJsonEncoder(encoder)
        z1_2.a
        val serializer =
            androidx.activity.AppHelpers.e(Listener.mapType)
        serializer.serialize(encoder, value)
    }
}
