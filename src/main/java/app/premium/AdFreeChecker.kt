package app.premium

/** The name some callers use for ads.AdFreeChecker. */
typealias AdFreeChecker = ads.AdFreeChecker
