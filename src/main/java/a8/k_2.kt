package a8

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's centre-crop transformation, under the name the image adapters use. */
class k_2 : CenterCrop()
