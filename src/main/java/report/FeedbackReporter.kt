package report

/** The feedback senders' base, debug.DebugLogger, under the name its callers extend. */
typealias FeedbackReporter = debug.DebugLogger
