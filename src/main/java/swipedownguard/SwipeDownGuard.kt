package swipedownguard

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SwipeDownGuard = monitor.ActivityMonitor
