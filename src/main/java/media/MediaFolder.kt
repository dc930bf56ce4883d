package media

/** A folder of photos or videos (app.media.MediaGroup), under the name the folder list imports. */
typealias MediaFolder = app.media.MediaGroup
