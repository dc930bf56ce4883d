package app.web

/** The cast queue (app.media.MediaQueue), under the name ActionRunnable2 imports. */
typealias MediaQueue = app.media.MediaQueue
