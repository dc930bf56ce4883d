package app.cover

/** The cover of a media file (cover.MediaCoverModel), under the name the queue imports. */
typealias AudioCover = cover.MediaCoverModel
