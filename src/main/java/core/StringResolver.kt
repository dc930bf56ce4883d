package core

/** The name some callers use for strings.StringResolver. */
typealias StringResolver = strings.StringResolver
