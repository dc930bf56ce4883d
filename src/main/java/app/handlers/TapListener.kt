package app.handlers

/** The "tap to open" action of the browser's snackbar (PendingAction kind 3: a request the page made). */
typealias TapListener = app.tasks3.PendingAction
