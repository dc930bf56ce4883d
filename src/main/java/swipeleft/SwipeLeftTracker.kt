package swipeleft

/** The per-screen signature check under the name its callers use: tracking.ActivityTracker. */
typealias SwipeLeftTracker = tracking.ActivityTracker
