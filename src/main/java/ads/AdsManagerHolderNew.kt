package ads

/** The guide's full-screen ad slot, shown after the IR check: the foreground-only interstitial [search.LocaleSearchProvider]. */
typealias AdsManagerHolderNew = search.LocaleSearchProvider
