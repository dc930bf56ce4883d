/*
 * Gives app.binding.ViewFinder a second name, viewbinding.ViewFinder; both denote one type.
 */
package viewbinding

typealias ViewFinder = app.binding.ViewFinder
