package ads

import adapi.AdBase
import android.support.v4.media.AdEventCallback
import strings.StringResolver

class AdCallbackAdapter(val owner: AbstractInterstitialAd) : AdEventCallback() {
    override fun T() {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        owner.adVisible = false
        owner.adReady = false
        owner.eventListener?.onAdClose()
        owner.release()
        owner.eventListener = null
    }
    override fun U(error: String?) {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "") + error
        StringResolver.resolve("", "")
        owner.eventListener?.onAdFailed()
        owner.release()
        owner.eventListener = null
    }
    override fun V() {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        owner.eventListener?.onAdImpression()
    }
    override fun W(visible: Boolean) {
        val logMessage = StringResolver.resolve("", "") + (owner as AdBase).getAdTag() + StringResolver.resolve("", "") + visible
        StringResolver.resolve("", "")
        owner.adVisible = visible
        owner.adReady = false
        owner.eventListener?.onAdVisibilityChanged(visible)
    }
}
