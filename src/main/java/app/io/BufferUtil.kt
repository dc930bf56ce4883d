package app.io

import bm.PrefixOptions
import bm.Segment
import bm.SegmentedBuffer

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

internal fun SegmentedBuffer.readUtf8Line(newline: Long): String =
  if (newline > 0 && getByte(newline - 1L) == '\r'.code.toByte()) {
    // Read everything until '\r\n', then skip the '\r\n'.
    val result = readUtf8(newline - 1L)
    skip(2L)
    result
  } else {
    // Read everything until '\n', then skip the '\n'.
    val result = readUtf8(newline)
    skip(1L) // '\n'
    result
  }


/// Returns the index of the option in `options` that this buffer starts with, without consuming
/// anything. If no option matches in full, returns the last option found to be a prefix of the
/// bytes read, or -1 if there is none. Returns -2 instead if `selectTruncated` is true and the
/// buffer ends before a match could be decided.
internal fun SegmentedBuffer.selectPrefix(options: PrefixOptions, selectTruncated: Boolean): Int {
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var head1: Segment? = head
  var buffer = head.a
  var pos = head.b
  var limit = head.c

  val trie = options.trie
  var triePos = 0
  var prefixIndex = -1

  outer@ while (true) {
    val scanOrSelect = trie[triePos++]
    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    // The buffer is exhausted: no further byte can be matched.
    if (head1 == null) break@outer

    if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount

      var trieIndex = triePos
      while (true) {
        val scanByte = buffer[pos++].toInt() and 0xff
        if (scanByte != trie[trieIndex++]) return prefixIndex // Mismatch.
        val scanComplete = trieIndex == trieLimit

        // Advance to the next buffer segment if this one is exhausted.
        if (pos == limit) {
          checkNotNull(head1)
          head1 = head1.f
          checkNotNull(head1) // We must have a next segment.
          pos = head1.b
          buffer = head1.a
          limit = head1.c
          if (head1 === head) {
            if (!scanComplete) break@outer // The buffer ended before the scan completed.
            head1 = null // No more segments! The next trie node will be a result.
          }
        }

        if (scanComplete) {
          triePos = trie[trieIndex]
          break
        }
      }
    } else {
      // Select: take one byte from the buffer and find a match in the trie.
      val selectChoiceCount = scanOrSelect
      val scanByte = buffer[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount

      selectLoop@
      while (true) {
        if (triePos == selectLimit) return prefixIndex // No matching choice.

        if (scanByte == trie[triePos]) {
          triePos = trie[triePos + selectChoiceCount]

          // Advance to the next buffer segment if this one is exhausted.
          if (pos == limit) {
            checkNotNull(head1)
            head1 = head1.f
            checkNotNull(head1)
            pos = head1.b
            buffer = head1.a
            limit = head1.c
            if (head1 === head) {
              head1 = null // No more segments! The next trie node will be a result.
            }
          }
          break@selectLoop
        }

        triePos++
      }
    }

    // If we've reached a result, return it.
    if (triePos >= 0) return triePos
    triePos = -triePos
  }

  if (selectTruncated) return -2

  return prefixIndex // No match.
}
