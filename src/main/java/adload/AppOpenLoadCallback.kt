/*
 * Receives the result of one app open ad request for an AdBase owner. Either way adRequested is
 * cleared so a new request may start. On success the ad and the current time are stored on the
 * owner and its callback gets onAdLoaded; on failure the callback gets onAdFailed with the error
 * message.
 */
package adload

import android.content.Context
import app.ads.AdBase
import app.ads.config.AdCallbacksHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Result of [owner]'s app open ad request: keeps the ad, or passes the failure on to its callback. */
class AppOpenLoadCallback(private val owner: AdBase, private val context: Context) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        owner.adRequested = false
        owner.appOpenAd = ad
        owner.loadTime = System.currentTimeMillis()
        AdCallbacksHolder.callbacks.onSuccess?.invoke(context, owner.getLogTag() + " loaded.")
        owner.callback?.onAdLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.adRequested = false
        AdCallbacksHolder.callbacks.onSuccess?.invoke(context, owner.getLogTag() + " load failed: " + loadAdError.message)
        owner.callback?.onAdFailed(loadAdError.message)
    }
}
