/*
 * When the ad it watches is hidden, it asks the shared FallbackFullScreenAd instance to load
 * again, creating that instance first if it is absent.
 */
package app.base

import ad.providers.FallbackFullScreenAd
import app.feedback.AppUtils

class AdDismissListener(val activity: AdActivity2<*>) :
    AppUtils() {
    override fun onAdVisibilityChanged(visible: Boolean) {
        if (!visible) {
            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            val fallbackAd = FallbackFullScreenAd.instance
            fallbackAd!!.load()
        }
    }
}
