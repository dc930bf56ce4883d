package tapcheck

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias TapCheck = monitor.ActivityMonitor
