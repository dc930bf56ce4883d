package state

/** The same as app.config.AppConstants, under the name its callers import. */
typealias AppStateValue = app.config.AppConstants
