/*
 * Forwards AdEventCallback events from a BannerAdLoader to its listener3, mapping a load to
 * onAdImpression.
 */
package ads

import strings.StringResolver
import android.support.v4.media.AdEventCallback

class DelegatingAdListener(val owner: BannerAdLoader) : AdEventCallback() {
    override fun onAdFailed(msg: String) {
        StringResolver.resolve("", "")
        owner.listener3?.onAdFailed()
    }

    override fun onAdLoaded() {
        // The load time becomes lastCloseTime, which starts the close cooldown that
        // isCooldownExpired checks.
        owner.lastCloseTime = System.currentTimeMillis()
        owner.listener3?.onAdImpression()
        StringResolver.resolve("", "")
    }

    override fun onAdClosed() {
        StringResolver.resolve("", "")
        owner.listener3?.onAdClose()
    }

    override fun onAdShowing(visible: Boolean) {
        StringResolver.resolve("", "")
        owner.listener3?.onAdVisibilityChanged(visible)
    }
}
