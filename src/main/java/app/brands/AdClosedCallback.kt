package app.brands

import ad.providers.FullScreenAd
import app.feedback.AppUtils

/** Listens to the main full-screen ad; once it is hidden, loads the next one. */
class AdClosedCallback : AppUtils() {
    override fun onAdVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            FullScreenAd.getInstance().reload()
        }
    }
}
