package debug

/** The app's debug log (an.DebugLog). */
typealias DebugLog = an.DebugLog
