/*
 * Forwards AdLoader events to a NativeAdManager: a failure clears loading, reaches its listener
 * and is logged with code and message; a click is recorded against the click limit only with a
 * non-null context, then reported and logged; a close only reaches the listener.
 */
package adcore

import android.content.Context
import app.ads.NativeAdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** The AdLoader's listener for a [NativeAdManager]: passes load failures, clicks and closes on. */
class NativeListener(private val manager: NativeAdManager, private val context: Context?) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.loading = false
        manager.listener?.onAdFailed(loadAdError.message)
        manager.loadCallback(context, "${manager.getAdTag()} onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}")
    }

    override fun onAdClicked() {
        context?.let { manager.recordClick(it) }
        manager.listener?.onAdClicked()
        manager.loadCallback(context, "${manager.getAdTag()} onAdClicked")
    }

    override fun onAdClosed() {
        manager.listener?.onAdClosed()
    }
}
