package app.search

/** Text search helpers (textutils.StringSearch). */
typealias StringSearch = textutils.StringSearch
