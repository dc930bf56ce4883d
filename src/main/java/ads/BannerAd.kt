package ads

/** The name some callers use for ads.AdController. */
typealias BannerAd = ads.AdController
