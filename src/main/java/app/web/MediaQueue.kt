package app.web

/**
 * The videos found on a page (ActionRunnable2 kind 7 refills it from VideoResultStore's groups of SimpleMediaItem):
 * PlaybackController's list, under the name ActionRunnable2 imports.
 */
typealias MediaQueue = PlaybackController
