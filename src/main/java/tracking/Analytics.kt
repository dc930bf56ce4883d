/*
 * Gives fa.Analytics the name tracking.Analytics; both name one type.
 */
package tracking

typealias Analytics = fa.Analytics
