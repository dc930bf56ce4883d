/*
 * Makes app.rate.ViewUtils usable under the name rate.ViewUtils.
 */
package rate

typealias ViewUtils = app.rate.ViewUtils
