/*
 * Holds a subclass's loaded Google interstitial and starts its load. getAdSize returns early while
 * a load is in flight or an ad is held, and release clears both, so release must run before
 * another load can start.
 */
package app.ads

import a.StringKeys
import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import hi.AdDebugConfig
import ads.AbstractInterstitialAd
import app.ads.config.AdCallbacksHolder

abstract class InterstitialAdManager : AdBaseController() {

    var interstitialAd: InterstitialAd? = null

    fun release() {
        try {
            // The full-screen callback is detached before the reference is dropped, so the old ad
            // no longer calls back into this manager.
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd = null
            loading = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun getAdSize(activity: Activity) {
        StringKeys.init(activity)
        if (loading || interstitialAd != null) {
            return
        }
        val applicationContext = activity.applicationContext
        // Past the click limit no request is made, and handleLoadFailure is called instead.
        if (isClickLimitReached(applicationContext)) {
            handleLoadFailure(applicationContext)
            return
        }
        val unitId = getAdUnitId(applicationContext)
        val adRequestBuilder = AdRequest.Builder()
        // Set before loading so a second call stops at the guard above; the catch resets it if
        // load throws.
        loading = true
        try {
            InterstitialAd.load(activity, unitId, adRequestBuilder.build(), InterstitialAdCallback(this as AbstractInterstitialAd, applicationContext))
        } catch (e: Exception) {
            loading = false
            e.printStackTrace()
            val adListener = listener
            adListener?.onAdFailed(e.message)
        }
        val msg = "${getAdTag()} load"
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        AdCallbacksHolder.callbacks.onSuccess?.invoke(applicationContext, msg)
    }

}
