package keys

/** The name some callers use for app.media.ClickAction. */
typealias ClickAction = app.media.ClickAction
