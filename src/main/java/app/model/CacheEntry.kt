/*
 * Makes model.CacheEntry reachable from the app.model package as CacheEntry.
 */
package app.model

typealias CacheEntry = model.CacheEntry
