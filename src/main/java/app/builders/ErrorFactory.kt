/*
 * Lets code in app.builders use errors.ErrorFactory under the same name.
 */
package app.builders

typealias ErrorFactory = errors.ErrorFactory
