/*
 * Makes textutils.StringUtils usable under the name pk.StringUtils.
 */
package pk

typealias StringUtils = textutils.StringUtils
