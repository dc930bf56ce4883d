/*
 * Receives ad lifecycle callbacks for one AbstractInterstitialAd, mirrors them into its adVisible
 * and adReady flags, and forwards them to its eventListener. On close and on failure the listener
 * is notified first, then release runs and the listener is dropped. After that, later events reach
 * nobody until a new listener is set.
 */
package ads

import adapi.AdBase
import android.support.v4.media.AdEventCallback
import strings.StringResolver

class AdCallbackAdapter(val owner: AbstractInterstitialAd) : AdEventCallback() {
    override fun onAdClosed() {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        owner.adVisible = false
        owner.adReady = false
        owner.eventListener?.onAdClose()
        owner.release()
        owner.eventListener = null
    }
    override fun onAdFailed(error: String?) {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "") + error
        StringResolver.resolve("", "")
        owner.eventListener?.onAdFailed()
        owner.release()
        owner.eventListener = null
    }
    override fun onAdLoaded() {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        // A completed load is passed to the listener as an impression.
        owner.eventListener?.onAdImpression()
    }
    override fun onAdShowing(visible: Boolean) {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "") + visible
        StringResolver.resolve("", "")
        owner.adVisible = visible
        // Every showing change clears adReady, whether visible is true or false.
        owner.adReady = false
        owner.eventListener?.onAdVisibilityChanged(visible)
    }
}
