package bm

/** A set of byte strings to select among, encoded as the [trie] that app.io.selectPrefix walks. */
class PrefixOptions(@JvmField val trie: IntArray)
