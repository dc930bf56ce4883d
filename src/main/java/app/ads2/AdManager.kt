package app.ads2

/** The ad held for a screen until it is destroyed, under the name GuideActivity uses. */
typealias AdManager = ConfigHolder
