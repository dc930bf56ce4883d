package bm

/** One segment of a [SegmentedBuffer] byte buffer: bytes [b, c) of [a]; segments form a circular list through [f] (next) and [g] (previous). */
class Segment(@JvmField val a: ByteArray, @JvmField var b: Int, @JvmField var c: Int) {
    @JvmField var f: Segment? = null
    @JvmField var g: Segment? = null
}
