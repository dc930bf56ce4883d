/*
 * Gives errors.ErrorFactory the name text.ErrorFactory; both name one type.
 */
package text

typealias ErrorFactory = errors.ErrorFactory
