/*
 * Gives da.EventLogger the name EventLogger inside the feedback package.
 */
package feedback

typealias EventLogger = da.EventLogger
