/*
 * Handles ad events for the host search fragment; every callback except the impression does
 * nothing.
 */
package app.cast.ui

import android.view.View
import ads.AdEventListener
import app.binding.MainBinding

class AdPlaceholderListener(
    private val host: WifiSearchFragment
) :
    AdEventListener {

    override fun onAdStarted() {
    }

    override fun onAdFailed() {
    }

    override fun onAdVisibilityChanged(visible: Boolean) {}

    override fun onAdImpression() {
        // Drops pending handler messages whose what code equals host.maxRetries, and only then
        // shows the placeholder view.
        host.uiHandler?.removeMessages(host.maxRetries)
        (host.binding as MainBinding).adPlaceholder.visibility = View.VISIBLE
    }

    override fun onAdClose() {
    }

}
