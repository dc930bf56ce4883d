package swipeupcheck

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SwipeUpCheck = monitor.ActivityMonitor
