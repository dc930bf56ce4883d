/*
 * Forwards full-screen events of a shown interstitial to its manager's listener, to logcat when
 * AdDebugConfig.enabled is set, and to the AdCallbacksHolder onSuccess hook when a context is
 * present. Dismissal and failure to show both release the manager's ad before telling the listener
 * onAdClosed. A click is recorded against the click limit.
 */
package app.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import hi.AdDebugConfig
import ads.AbstractInterstitialAd
import app.ads.config.AdCallbacksHolder

class InterstitialFullScreenCallback(adManager: AbstractInterstitialAd, val context: Context?) : FullScreenContentCallback() {

    /**
     * Held as InterstitialAdManager, whose release and recordClick are used here.
     */
    val adManager: InterstitialAdManager = adManager

    override fun onAdClicked() {
        val adListener = adManager.listener
        adListener?.onAdClicked()
        val msg = "${adManager.getAdTag()} onAdClicked"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }

        // Recording a click needs a context; when the callback was made with null, !! throws a
        // NullPointerException here.
        adManager.recordClick(context!!)
    }

    override fun onAdDismissedFullScreenContent() {
        System.currentTimeMillis()
        // Releasing first lets a listener that reloads from onAdClosed get past the loading and
        // held-ad guard in getAdSize.
        adManager.release()
        val adListener = adManager.listener
        adListener?.onAdClosed()
        val msg = "${adManager.getAdTag()} close -> onAdDismissedFullScreenContent"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        System.currentTimeMillis()
        adManager.release()
        val adListener = adManager.listener
        // A failure to show is reported to the listener as a close, not as a failure.
        adListener?.onAdClosed()
        val msg = "${adManager.getAdTag()} close -> onAdFailedToShowFullScreenConten ${adError.code} ${adError.message}"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdImpression() {
        val adListener = adManager.listener
        val msg = "${adManager.getAdTag()} onAdImpression"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

    override fun onAdShowedFullScreenContent() {
        val adListener = adManager.listener
        // The listener hears onAdShowing(true) once the ad is on screen.
        adListener?.onAdShowing(true)
        val msg = "${adManager.getAdTag()} show -> onAdShowedFullScreenContent"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (context != null) {
            AdCallbacksHolder.callbacks.onSuccess?.invoke(context, msg)
        }
    }

}
