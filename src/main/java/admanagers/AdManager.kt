package admanagers

/** The ad held for a screen until it is destroyed (ConfigHolder). */
typealias AdManager = app.ads2.ConfigHolder
