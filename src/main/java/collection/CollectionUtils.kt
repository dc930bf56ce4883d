/*
 * collections.CollectionUtils under the singular package name, so pickValue can be reached through
 * either one.
 */
package collection

typealias CollectionUtils = collections.CollectionUtils
