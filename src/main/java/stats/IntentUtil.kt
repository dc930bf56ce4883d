/*
 * Gives events.IntentUtil the name stats.IntentUtil; both name one type.
 */
package stats

typealias IntentUtil = events.IntentUtil
