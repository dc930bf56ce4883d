package bm

/** A byte buffer of segments (circular list from [head]), read by app.io.readUtf8Line and app.io.selectPrefix. */
class SegmentedBuffer {
    @JvmField var head: Segment? = null
    @JvmField var size = 0L

    /** The byte at [pos], without consuming anything. */
    fun getByte(pos: Long): Byte {
        require(pos in 0 until size) { "pos=$pos size=$size" }
        var s = head!!
        var offset = pos
        while (offset >= s.c - s.b) {
            offset -= s.c - s.b
            s = s.f!!
        }
        return s.a[s.b + offset.toInt()]
    }

    /** Consumes [byteCount] bytes and returns them decoded as UTF-8. */
    fun readUtf8(byteCount: Long): String {
        require(byteCount in 0..size) { "byteCount=$byteCount size=$size" }
        val out = ByteArray(byteCount.toInt())
        var done = 0
        while (done < out.size) {
            val s = head!!
            val n = minOf(out.size - done, s.c - s.b)
            System.arraycopy(s.a, s.b, out, done, n)
            done += n
            skip(n.toLong())
        }
        return String(out, Charsets.UTF_8)
    }

    /** Drops [byteCount] bytes from the head. */
    fun skip(byteCount: Long) {
        var left = byteCount
        while (left > 0) {
            val s = head ?: throw java.io.EOFException()
            val n = minOf(left, (s.c - s.b).toLong()).toInt()
            s.b += n
            size -= n
            left -= n
            if (s.b == s.c) {
                val next = s.f
                if (next === s || next == null) {
                    head = null
                } else {
                    next.g = s.g
                    s.g?.f = next
                    head = next
                }
            }
        }
    }
}
