package app.events

/** The name some callers use for da.EventLogger. */
typealias EventLogger = da.EventLogger
