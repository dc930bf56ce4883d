package callbacks

/** The full-screen ad whose listener AdManager sets (DefaultSearchProvider). */
typealias AdListenerHolder = search.DefaultSearchProvider
