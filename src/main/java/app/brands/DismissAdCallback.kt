/*
 * When the fallback full-screen ad stops being visible, creates the shared FallbackFullScreenAd if
 * needed and starts loading the next one.
 */
package app.brands

import ad.providers.FallbackFullScreenAd
import app.feedback.AppUtils

class DismissAdCallback : AppUtils() {
    override fun onAdVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            FallbackFullScreenAd.instance!!.load()
        }
    }
}
