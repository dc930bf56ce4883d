package app.strings

/** The hidden-string stand-in, as this package's callers import it. */
typealias StringResolver = strings.StringResolver
