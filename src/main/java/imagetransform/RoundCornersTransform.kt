package imagetransform

/** Glide's RoundedCorners, under the name the media lists import. */
typealias RoundCornersTransform = com.bumptech.glide.load.resource.bitmap.RoundedCorners
