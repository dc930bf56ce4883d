/*
 * Lets code in this package use events.IntentUtil, whose logEvent records app events.
 */
package intents

typealias IntentUtil = events.IntentUtil
