package app.util

/** Hidden-string builders (errors.ErrorFactory), under the name the connect listener imports. */
typealias ErrorFactory = errors.ErrorFactory
