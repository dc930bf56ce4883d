package ads

import strings.StringResolver
import android.support.v4.media.AdEventCallback

class DelegatingAdListener(val owner: BannerAdLoader) : AdEventCallback() {
    override fun U(msg: String) {
        StringResolver.resolve("", "")
        owner.listener3?.onAdFailed()
    }

    override fun V() {
        owner.lastCloseTime = System.currentTimeMillis()
        owner.listener3?.onAdImpression()
        StringResolver.resolve("", "")
    }

    override fun T() {
        StringResolver.resolve("", "")
        owner.listener3?.onAdClose()
    }

    override fun W(visible: Boolean) {
        StringResolver.resolve("", "")
        owner.listener3?.onAdVisibilityChanged(visible)
    }
}
