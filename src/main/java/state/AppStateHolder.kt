package state

/** The same as app.config.AppStateHolder, under the name its callers import. */
typealias AppStateHolder = app.config.AppStateHolder
