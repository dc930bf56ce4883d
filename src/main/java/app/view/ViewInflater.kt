package app.view

/** Inflates the layouts of the screens. */
typealias ViewInflater = views.ViewInflater
