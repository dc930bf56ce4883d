package app.imaging

import android.graphics.Bitmap
import android.graphics.Matrix

/** Resizing and cropping of downloaded images. */
object ImageUtils {

    /** [bitmap] scaled by [scaleX] and [scaleY], or null when it cannot be made. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, scaleX: Float, scaleY: Float): Bitmap? = try {
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** The middle of [bitmap], cut to a height of at most 0.8 of its width. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap): Bitmap? = try {
        val height = minOf(bitmap.height, (bitmap.width * 0.8f).toInt())
        Bitmap.createBitmap(bitmap, 0, (bitmap.height - height) / 2, bitmap.width, height)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
