package app.ui

import android.graphics.Bitmap
import app.rate.BitmapLoader

/** Draws a key that the remote lacks dimmed (DispatchTask kind 0): BitmapLoader's tint, under the name the caller uses. */
object Dimmer {
    @JvmStatic
    fun dim(bitmap: Bitmap?): Bitmap? = BitmapLoader.tint(bitmap)

    @JvmStatic
    fun dimColor(color: Int): Int = BitmapLoader.tintColor(color)
}
