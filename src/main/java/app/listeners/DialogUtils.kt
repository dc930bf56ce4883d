package app.listeners

/** The same as listeners.DialogUtils, under the name its callers use. */
typealias DialogUtils = listeners.DialogUtils
