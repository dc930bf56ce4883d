/*
 * model.CacheEntry under the cache package; SharedTask writes one of these to a cache file.
 */
package cache

typealias CacheEntry = model.CacheEntry
