/*
 * Adapts a BannerAdListener to BaseActivityAd.ActivityAdCallback. Only failure and visibility
 * events are forwarded, and exceptions from the delegate are caught and printed.
 */
package ad.providers

import ads.AdEventListener
import ads.BaseActivityAd
import app.cast.ui.BannerAdListener

class SafeCardListener(banner: BannerAdListener) : BaseActivityAd.ActivityAdCallback {

    private val delegate: AdEventListener? = banner

    /**
     * Shown and closed events are ignored.
     */
    override fun onAdShown() {
    }

    override fun onAdFailed() {
        try {
            delegate?.onAdFailed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdVisibilityChanged() {
        try {
            // A visibility change reaches the delegate as an impression.
            delegate?.onAdImpression()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdClosed() {
    }
}
