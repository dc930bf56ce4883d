package padtapreport

/** The per-screen signature check under the name its callers use: tracking.ActivityTracker. */
typealias PadTapReporter = tracking.ActivityTracker
