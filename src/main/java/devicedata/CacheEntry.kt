/*
 * Makes model.CacheEntry available under the name devicedata.CacheEntry.
 */
package devicedata

typealias CacheEntry = model.CacheEntry
