/*
 * Ignores all ad events except the ad becoming hidden, which makes the shared locale search
 * provider refresh.
 */
package app.cast.ui

import ads.AdEventListener
import search.LocaleSearchProvider

class AdVisibilityListener : AdEventListener {
    override fun onAdStarted() {}

    override fun onAdFailed() {}

    override fun onAdVisibilityChanged(visible: Boolean) {
        if (!visible) {
            LocaleSearchProvider.getInstance().refresh()
        }
    }

    override fun onAdImpression() {}

    override fun onAdClose() {}
}
