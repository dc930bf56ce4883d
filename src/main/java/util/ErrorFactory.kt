/*
 * Gives errors.ErrorFactory the name util.ErrorFactory; both name one type.
 */
package util

typealias ErrorFactory = errors.ErrorFactory
