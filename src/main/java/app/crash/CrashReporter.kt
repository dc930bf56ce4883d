/*
 * Gives hc.CrashReporter the name CrashReporter in package app.crash.
 */
package app.crash

typealias CrashReporter = hc.CrashReporter
