/*
 * Builds Glide request options that carry a single bitmap transformation.
 */
package imaging

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options for image loads. */
object ImageOptions {
    /**
     * Options made by RequestOptions.bitmapTransform apply the given transformation to each bitmap
     * a request using them decodes.
     */
    @JvmStatic
    fun withTransformation(transformation: Transformation<Bitmap>): RequestOptions =
        RequestOptions.bitmapTransform(transformation)
}
