package app.binding

/** The same as views.ViewInflater, under the name its callers import. */
typealias ViewInflater = views.ViewInflater
