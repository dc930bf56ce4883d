package app.ads2

/** The cached native ad released with the screen, under the name GuideActivity uses. */
typealias AdCacheManager = LocaleProvider
