/*
 * Makes da.EventLogger, the app's event log, reachable from app.tasks2.
 */
package app.tasks2

typealias EventLogger = da.EventLogger
