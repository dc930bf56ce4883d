package app.util

/** The analytics events of the screens (events.IntentUtil), under the name the media list screen imports. */
typealias IntentUtil = events.IntentUtil
