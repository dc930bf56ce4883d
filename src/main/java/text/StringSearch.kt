package text

/** The same as textutils.StringSearch, under the name its callers import. */
typealias StringSearch = textutils.StringSearch
