package app.binding

/** The same as strings.StringResolver, under the name its callers import. */
typealias StringResolver = strings.StringResolver
