/*
 * Gives model.CacheEntry the name CacheEntry in package app.device.
 */
package app.device

typealias CacheEntry = model.CacheEntry
