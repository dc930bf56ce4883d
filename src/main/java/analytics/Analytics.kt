package analytics

/** Analytics events of the screens (events.IntentUtil). */
typealias Analytics = events.IntentUtil
