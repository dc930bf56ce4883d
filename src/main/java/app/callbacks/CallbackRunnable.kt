package app.callbacks

import android.graphics.Bitmap
import ue.NativeAdBinder

/** Hands a result to its listener where it is posted to (kind 29: a downloaded ad image to its [NativeAdBinder.ImageLoadListener]). */
class CallbackRunnable(val kind: Int, val target: Any, val result: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as NativeAdBinder.ImageLoadListener).onImageLoaded(result as Bitmap?)
        }
    }
}
