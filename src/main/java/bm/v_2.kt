package bm

/** One segment of a [e_2] byte buffer: bytes [b, c) of [a]; segments form a circular list through [f] (next) and [g] (previous). */
class v_2(@JvmField val a: ByteArray, @JvmField var b: Int, @JvmField var c: Int) {
    @JvmField var f: v_2? = null
    @JvmField var g: v_2? = null
}
