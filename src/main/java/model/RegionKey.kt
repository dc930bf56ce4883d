package model

/** The key of one entry in a region's ad-id map ([settings.AppSettings.loadEntries]): the entry's name. */
data class RegionKey(val name: String)
