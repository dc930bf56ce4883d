/*
 * Aliases da.EventLogger; LogSwitch reads its config's isEnabled before events are logged.
 */
package logging

typealias EventLogger = da.EventLogger
