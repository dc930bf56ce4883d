package swipedownreport

/** The per-screen signature check under the name its callers use: tracking.ActivityTracker. */
typealias SwipeDownReporter = tracking.ActivityTracker
