/*
 * Makes vo.Callback usable as app.callback.Callback; both names refer to one type.
 */
package app.callback

typealias Callback = vo.Callback
