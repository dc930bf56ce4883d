/*
 * Gives events.IntentUtil a second name, utils.IntentUtil; both imports reach one type.
 */
package utils

typealias IntentUtil = events.IntentUtil
