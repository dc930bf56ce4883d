package text

/** The same as app.text.StringBuilders, under the name its callers import. */
typealias StringBuilderFactory = app.text.StringBuilders
