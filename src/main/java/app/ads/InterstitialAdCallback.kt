/*
 * Load callback for one interstitial request. On success it stores the ad on the controller,
 * notifies the listener and attaches paid-event reporting. On failure it clears loading and calls
 * release on the controller before reporting the error message. The controller is kept typed as
 * InterstitialAdManager, whose loading, interstitialAd, listener and release members are used.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.AbstractInterstitialAd

internal class InterstitialAdCallback(controller: AbstractInterstitialAd, private val context: Context?) : InterstitialAdLoadCallback() {
    private val controller: InterstitialAdManager = controller

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        controller.loading = false
        controller.interstitialAd = interstitialAd
        controller.listener?.onAdLoaded()
        controller.loadCallback(context, "${controller.getAdTag()} onAdLoaded")
        // Revenue is reported only when a context was supplied, using the controller's current
        // unit id with network admob and format interstitial.
        interstitialAd.setOnPaidEventListener(OnPaidEventListener { adValue ->
            context?.let {
                controller.reportPaidEvent(it, adValue, controller.getAdUnitId(it), "admob", "interstitial")
            }
        })
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        controller.loading = false
        // release runs before the listener hears of the failure.
        controller.release()
        controller.listener?.onAdFailed(loadAdError.message)
        controller.loadCallback(context, "${controller.getAdTag()} onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}")
    }
}
