/*
 * Lets package af use errors.ErrorFactory under the same short name.
 */
package af

typealias ErrorFactory = errors.ErrorFactory
