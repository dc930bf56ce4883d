package format

/** The name some callers use for views.ViewInflater. */
typealias ViewInflater = views.ViewInflater
