/*
 * Lets callers in this package name strings.StringResolver as StringResolver.
 */
package resources

typealias StringResolver = strings.StringResolver
