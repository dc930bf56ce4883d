package adapter

/** The same as app.ui2.LanguageAdapter, under the name its callers import. */
typealias NativeAd2 = app.ui2.LanguageAdapter
