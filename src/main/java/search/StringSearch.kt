package search

/** The name some callers use for textutils.StringSearch. */
typealias StringSearch = textutils.StringSearch
