package builders

/** The name some callers use for app.text.StringBuilders. */
typealias StringBuilders = app.text.StringBuilders
