package swipeupreport

/** The per-screen signature check under the name its callers use: tracking.ActivityTracker. */
typealias SwipeUpReporter = tracking.ActivityTracker
