package setupcheck

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SetupCheck = monitor.ActivityMonitor
