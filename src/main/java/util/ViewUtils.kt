/*
 * Gives app.rate.ViewUtils a second name, util.ViewUtils; both denote one type.
 */
package util

typealias ViewUtils = app.rate.ViewUtils
