/*
 * Relays native ad events from the Google Mobile Ads AdListener to the NativeAdManager's listener,
 * to logcat when AdDebugConfig.enabled is set, and to the AdCallbacksHolder onSuccess hook when a
 * context exists. A click is recorded. When the click limit is reached, the manager's adView2 is
 * removed from its parent and destroyAd clears the native ad, the view and the loading flag. A
 * load failure resets loading and passes the SDK error code and message to the listener.
 */
package app.ads

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import hi.AdDebugConfig
import app.ads.config.AdCallbacksHolder

class NativeAdListener(val ad: NativeAdManager, val context: Context?) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        val adListener = ad.listener
        adListener?.onAdClicked()
        val msg = "${ad.getAdTag()}::onAdClicked"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
        if (context != null) {
            // Recording before the check lets the click that reaches the limit trigger teardown
            // immediately.
            ad.recordClick(context)
            if (ad.isClickLimitReached(context)) {
                // A failure while detaching the view is caught, so destroyAd still runs.
                try {
                    val adViewView = ad.adView2
                    if (adViewView != null) {
                        // A null parent means the view is not attached, so nothing is removed.
                        val parent = adViewView.parent as ViewGroup?
                        if (parent != null) {
                            parent.removeView(adViewView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ad.destroyAd(context)
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val adListener = ad.listener
        adListener?.onAdClosed()
        val msg = "${ad.getAdTag()}:onAdClosed"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        ad.loading = false
        val adListener = ad.listener
        // The listener gets one string built from the LoadAdError, shaped like
        // "<tag>::onAdFailedToLoad errorCode:<code> -> <message>".
        adListener?.onAdFailed("${ad.getAdTag()}::onAdFailedToLoad errorCode:${adError.code} -> ${adError.message}")
        val msg = "${ad.getAdTag()}::onAdFailedToLoad errorCode:${adError.code} -> ${adError.message}"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // Impressions, loads and opens go only to the debug log and the onSuccess hook; the
        // manager's listener is not called.
        val adListener = ad.listener
        val msg = "${ad.getAdTag()}::onAdImpression"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val msg = "${ad.getAdTag()}::onAdLoaded"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val msg = "${ad.getAdTag()}::onAdOpened"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

}
