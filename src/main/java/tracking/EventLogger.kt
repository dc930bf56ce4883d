package tracking

/** The app's event log (da.EventLogger). */
typealias EventLogger = da.EventLogger
