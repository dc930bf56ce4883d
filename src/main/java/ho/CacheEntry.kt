/*
 * Makes model.CacheEntry, a saved remote with its keys, available under this package.
 */
package ho

typealias CacheEntry = model.CacheEntry
