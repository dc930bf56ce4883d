package app.brands

import ad.providers.FullScreenAd
import app.base.ServiceToggleCallback
import search.ActivitySearchProvider
import search.DefaultSearchProvider
import search.LocaleSearchProvider

// The names AdManager reaches the full-screen ads and their listeners by.

val LocaleSearchProvider.Companion.instance: LocaleSearchProvider get() = getInstance()

val DefaultSearchProvider.Companion.instance: DefaultSearchProvider get() = getInstance()

val ActivitySearchProvider.Companion.instance: ActivitySearchProvider get() = getInstance()

val FullScreenAd.Companion.instance: FullScreenAd get() = getInstance()

/** Loads the next activity ad once the shown one is hidden (ServiceToggleCallback). */
typealias AdFinishCallback = ServiceToggleCallback
