package permissions

/** The per-screen signature check under the name its callers use: monitor.ActivityMonitor. */
typealias PermissionHelper = monitor.ActivityMonitor
