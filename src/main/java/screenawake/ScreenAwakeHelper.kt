package screenawake

/** The per-screen signature check under the name its callers use: tracking.ActivityTracker. */
typealias ScreenAwakeHelper = tracking.ActivityTracker
