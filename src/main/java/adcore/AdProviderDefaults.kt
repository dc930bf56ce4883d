package adcore

import ad.providers.AdRegistry

/** The full-screen ad slot asked first: the first one AdRegistry lists. */
object AdProviderDefaults {

    val defaultProvider: AdProvider?
        get() = AdRegistry.getAdProviders().firstOrNull()
}
