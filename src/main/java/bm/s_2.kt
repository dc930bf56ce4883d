package bm

/** okio Sink, as FileSystem names it. */
typealias s_2 = okio.Sink
