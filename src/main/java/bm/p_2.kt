package bm

/** okio Source, as FileSystem names it. */
typealias p_2 = okio.Source
