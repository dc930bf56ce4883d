package app.ads

/** The name some callers use for ads.AdController. */
typealias AdController = ads.AdController
