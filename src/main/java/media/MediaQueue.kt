package media

/** The audio and video queue (app.media.MediaQueue), under the name the audio screen imports. */
typealias MediaQueue = app.media.MediaQueue
