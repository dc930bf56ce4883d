package cover

/**
 * A media file whose cover Glide loads (the media lists, the queue and the mini controller): the
 * picture embedded in an audio file, else a frame of a video. Read by [CoverModelLoader].
 */
data class MediaCoverModel(val path: String?)
