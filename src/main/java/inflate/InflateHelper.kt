package inflate

/** Inflates the layouts of the screens (views.ViewInflater), under the name the photo screen uses. */
typealias InflateHelper = views.ViewInflater
