/*
 * Lets text-package callers reach strings.StringResolver as text.StringResolver.
 */
package text

typealias StringResolver = strings.StringResolver
