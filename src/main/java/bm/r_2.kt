package bm

/** A set of byte strings to select among, encoded as the trie [b] that app.io.selectPrefix walks. */
class r_2(@JvmField val b: IntArray)
