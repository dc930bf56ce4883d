package adfree

/** The same as ads.AdFreeChecker, under the name its callers import. */
typealias AdFreeChecker = ads.AdFreeChecker
