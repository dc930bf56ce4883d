package app.cast.ui

/** The mini controller, which hosts the cast controls. */
typealias CastControlHost = MiniControllerFragment
