/*
 * Lets code in this package use an.DebugLog under its short name.
 */
package logging

typealias DebugLog = an.DebugLog
