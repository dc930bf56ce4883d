package app.cache

/** A saved remote or device (model.CacheEntry). */
typealias CacheEntry = model.CacheEntry
