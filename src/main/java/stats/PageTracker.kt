package stats

/** The page tracker (tracking.PageTracker). */
typealias PageTracker = tracking.PageTracker
