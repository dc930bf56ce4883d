package transforms

/** Rounds the corners of a loaded image (Glide). */
typealias CornerTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
