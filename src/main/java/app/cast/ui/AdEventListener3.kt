/*
 * Reacts to ad callbacks for a MediaCastFragment. An impression or a failure ends the fragment's
 * loading state. An impression also shows the shared banner.
 */
package app.cast.ui

import ad.providers.CastBannerAd
import ads.AdEventListener

class AdEventListener3(private val fragment: MediaCastFragment) : AdEventListener {
    override fun onAdVisibilityChanged(visible: Boolean) {
    }

    override fun onAdImpression() {
        fragment.finishLoading()
        // The banner is shown only while the fragment has an activity and no loading dialog is on
        // screen. The CastBannerAd singleton is created on first use.
        if (fragment.activity != null && (fragment.loadingDialog == null || !fragment.loadingDialog!!.isShowing)) {
            if (CastBannerAd.instance == null) {
                CastBannerAd.instance = CastBannerAd()
            }
            CastBannerAd.instance!!.showAd(fragment.activity!!)
        }
    }

    override fun onAdFailed() {
        fragment.finishLoading()
    }

    override fun onAdClose() {
    }

    override fun onAdStarted() {
    }
}
