package bm

/** A set of byte strings to select among, encoded as the trie [b] that app.io.selectPrefix walks. */
class PrefixOptions(@JvmField val b: IntArray)
