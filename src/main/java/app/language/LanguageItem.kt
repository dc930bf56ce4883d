package app.language

/** The same as entity.LanguageItem, under the name its callers import. */
typealias LanguageItem = entity.LanguageItem
