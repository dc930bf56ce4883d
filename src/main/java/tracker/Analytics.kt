/*
 * Gives fa.Analytics the name tracker.Analytics; both name one type.
 */
package tracker

typealias Analytics = fa.Analytics
