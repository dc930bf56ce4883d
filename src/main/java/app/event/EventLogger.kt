package app.event

/** The same as da.EventLogger, under the name its callers import. */
typealias EventLogger = da.EventLogger
