package imagetransform

/** Glide's CenterCrop, under the name the media lists import. */
typealias CenterCropTransform = com.bumptech.glide.load.resource.bitmap.CenterCrop
