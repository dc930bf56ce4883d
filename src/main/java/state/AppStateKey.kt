package state

/** The same as app.config.AppStateKey, under the name its callers import. */
typealias AppStateKey = app.config.AppStateKey
