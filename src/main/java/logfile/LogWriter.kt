/*
 * Lets log-file code in this package use ga.LogWriter under its short name.
 */
package logfile

typealias LogWriter = ga.LogWriter
