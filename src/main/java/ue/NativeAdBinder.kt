package ue

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Binds a native ad's assets to its view, and hands downloaded ad images (ImageDownloadTask) back
 * on the main thread.
 */
object NativeAdBinder {

    /** Gets a downloaded image, or null when the download failed. */
    interface ImageLoadListener {
        fun onImageLoaded(bitmap: Bitmap?)
    }

    /** What an image download reports to. */
    interface Callback : ImageLoadListener

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        mainHandler.post(task)
    }

    /** The download failed: the callback gets null on the main thread. */
    @JvmStatic
    fun fail(callback: Callback?) {
        post { callback?.onImageLoaded(null) }
    }

    /**
     * Binds the assets the views were not given yet. The Mobile Ads stand-in's NativeAd carries no
     * icon image, so the icon view is hidden rather than left empty.
     */
    @JvmStatic
    fun bind(context: Context, ad: NativeAd, adView: NativeAdView, lock: Any) {
        synchronized(lock) {
            val icon = adView.iconView as? ImageView ?: return
            icon.visibility = View.GONE
        }
    }
}
