package media

/** An audio file on the device (app.media.AudioItem), under the name the audio list imports. */
typealias AudioItem = app.media.AudioItem
