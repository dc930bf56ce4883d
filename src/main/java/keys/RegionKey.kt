/*
 * Aliases model.RegionKey, a data class equal whenever the entry names match.
 */
package keys

typealias RegionKey = model.RegionKey
