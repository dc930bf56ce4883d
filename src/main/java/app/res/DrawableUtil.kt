package app.res

/** Colours and drawables of the app resources (androidx ContextCompat). */
typealias DrawableUtil = androidx.core.content.ContextCompat
