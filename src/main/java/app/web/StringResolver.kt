/*
 * Makes strings.StringResolver usable in app.web without an import.
 */
package app.web

typealias StringResolver = strings.StringResolver
