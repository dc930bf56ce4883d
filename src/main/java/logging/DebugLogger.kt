package logging

/** The same as debug.DebugLogger, under the name its callers import. */
typealias DebugLogger = debug.DebugLogger
