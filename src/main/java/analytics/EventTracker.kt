package analytics

/** The name some callers use for da.EventLogger. */
typealias EventTracker = da.EventLogger
