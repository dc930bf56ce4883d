/*
 * Forwards AdLoader events to an AdController card: a load failure clears its loading flag,
 * reaches its callback and is logged with code and message; a click counts toward the click limit
 * only when a context exists, then is reported and logged; a close only reaches the callback.
 */
package adcore

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** The AdLoader's listener for an [AdController] card: passes load failures, clicks and closes on. */
class ActivityAdListener(private val controller: AdController, private val context: Context?) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        controller.isLoading = false
        controller.adCallback?.onAdFailed(loadAdError.message)
        controller.loadCallback(context, "${controller.getAdTag()} onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}")
    }

    override fun onAdClicked() {
        context?.let { controller.recordClick(it) }
        controller.adCallback?.onAdClicked()
        controller.loadCallback(context, "${controller.getAdTag()} onAdClicked")
    }

    override fun onAdClosed() {
        controller.adCallback?.onAdClosed()
    }
}
