package swipeleftguard

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SwipeLeftGuard = monitor.ActivityMonitor
