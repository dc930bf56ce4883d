package regions

/** A region setting key (model.RegionKey). */
typealias RegionKey = model.RegionKey
