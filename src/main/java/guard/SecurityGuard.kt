package guard

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias SecurityGuard = monitor.ActivityMonitor
