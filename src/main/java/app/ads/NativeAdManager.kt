/*
 * Owns one native ad and the NativeAdView built for it. loadNativeAd requests ads through the
 * caller's AdLoader.Builder and routes each loaded NativeAd to an AdTaskDispatcher bound to this
 * manager. createNativeAdView inflates a layout, wires its asset views into a NativeAdView and
 * binds the ad. destroyAd frees the ad and resets adView2 and loading. Subclasses supply onRelease
 * and onDetach.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.connectsdk.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import hi.AdDebugConfig
import app.ads.config.AdCallbacksHolder
import ue.NativeAdBinder
import app.ads3.AdTaskDispatcher

abstract class NativeAdManager : AdBaseController() {

    var nativeAd: NativeAd? = null
    var adView2: NativeAdView? = null
    /**
     * Passed to NativeAdOptions on each loadNativeAd call, so a change applies only to later
     * loads.
     */
    var adChoicesPlacement = 1
    /**
     * Shared object handed to NativeAdBinder.bind for every view this manager builds.
     */
    val lock = Any()

    fun destroyAd(context: Context?) {
        val callbacks = AdCallbacksHolder.callbacks
        try {
            if (nativeAd != null) {
                nativeAd?.destroy()
                nativeAd = null
            }
            adView2 = null
            loading = false
            val msg = "${getAdTag()}:destroy"
            if (AdDebugConfig.enabled) {
                Log.e("ad_log", msg)
            }
            // Success and errors are reported only with a context.
            if (context != null) {
                callbacks.onSuccess?.invoke(context, msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Even when teardown throws, loading and adView2 are reset; nativeAd stays set if
            // destroy itself threw.
            if (context != null) callbacks.onError?.invoke(context, e)
            loading = false
            adView2 = null
        }
    }

    abstract fun onRelease()
    abstract fun onDetach()

    fun createNativeAdView(context: Context, layoutId: Int, ad: NativeAd): NativeAdView? {
        val callbacks = AdCallbacksHolder.callbacks
        return try {
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent, so the root's layout_ attributes are not applied here.
            val contentView = inflater.inflate(layoutId, null)
            val mediaContent = ad.getMediaContent()
            // Without media content no view is built, and null is returned with no callback.
            if (mediaContent != null) {
                val adView = NativeAdView(context)
                adView.addView(contentView)
                adView.headlineView = contentView.findViewById(R.id.ad_title_textview)
                adView.bodyView = contentView.findViewById(R.id.ad_describe_textview)
                adView.callToActionView = contentView.findViewById(R.id.ad_action_button)
                adView.iconView = contentView.findViewById(R.id.ad_icon_imageview)
                // The layout must contain ad_cover_imageview and ad_cover_mediaview; a missing one
                // makes !! throw, which the catch turns into null plus onError.
                contentView.findViewById<ImageView>(R.id.ad_cover_imageview)!!.visibility = View.GONE
                val mediaViewContainer = contentView.findViewById<LinearLayout>(R.id.ad_cover_mediaview)!!
                mediaViewContainer.visibility = View.VISIBLE
                val mediaView = MediaView(context)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken
                // from the media.
                mediaView.layoutParams = LinearLayout.LayoutParams(-1, -2)
                mediaViewContainer.addView(mediaView)
                // Image children added to the media view later keep their aspect ratio.
                mediaView.setOnHierarchyChangeListener(NativeImageAdjustListener())
                adView.mediaView = mediaView
                mediaView.setMediaContent(mediaContent)
                (adView.headlineView as TextView).text = ad.headline
                (adView.bodyView as TextView).text = ad.body
                (adView.callToActionView as TextView).text = ad.callToAction
                NativeAdBinder.bind(context, ad, adView, lock)
                // setNativeAd comes after every asset view is assigned, so the SDK sees the full
                // set of views.
                adView.setNativeAd(ad)
                val msg = "${getAdTag()} get native card view success"
                if (AdDebugConfig.enabled) {
                    Log.e("ad_log", msg)
                }
                callbacks.onSuccess?.invoke(context, msg)
                adView
            } else {
                null
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            callbacks.onError?.invoke(context, t)
            null
        }
    }

    fun loadNativeAd(context: Context, adLoaderBuilder: AdLoader.Builder) {
        val applicationContext = context.applicationContext
        // The dispatcher gets the application context rather than the caller's context.
        val adLoader = adLoaderBuilder.forNativeAd(
            AdTaskDispatcher(7, applicationContext, this)
        ).withNativeAdOptions(
            NativeAdOptions.Builder()
                .setRequestMultipleImages(false)
                .setReturnUrlsForImageAssets(false)
                .setAdChoicesPlacement(adChoicesPlacement)
                .setMediaAspectRatio(2)
                .build()
        ).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
