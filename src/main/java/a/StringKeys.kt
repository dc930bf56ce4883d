/*
 * Lets package a refer to keys.StringKeys by its short name.
 */
package a

typealias StringKeys = keys.StringKeys
