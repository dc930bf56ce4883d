package app.language

/** The same as app.ui2.LanguageSelectAdapter, under the name its callers import. */
typealias LanguageAdapter = app.ui2.LanguageSelectAdapter
