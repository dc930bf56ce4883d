package web

/** The videos found on the browser's page (app.web.PlaybackController). */
typealias PlaybackController = app.web.PlaybackController
