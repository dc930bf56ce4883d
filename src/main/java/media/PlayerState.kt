package media

/** The state of the media on the TV (app.media.EmptyResult), under the name the photo screen uses. */
typealias PlayerState = app.media.EmptyResult
