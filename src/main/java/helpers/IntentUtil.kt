/*
 * Lets code in this package use events.IntentUtil under its short name.
 */
package helpers

typealias IntentUtil = events.IntentUtil
