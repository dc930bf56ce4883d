package common

/** Analytics events of the screens (events.IntentUtil). */
typealias IntentUtil = events.IntentUtil
