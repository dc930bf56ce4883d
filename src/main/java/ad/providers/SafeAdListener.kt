/*
 * Wraps a SplashAdListener as an AdEventListener and forwards failure, visibility, impression and
 * close events to it. Any Exception the delegate throws is caught and its stack trace printed, so
 * it does not reach the code that dispatched the event.
 */
package ad.providers

import ads.AdEventListener
import app.listeners.SplashAdListener

class SafeAdListener(splash: SplashAdListener) : AdEventListener {

    private val delegate: AdEventListener = splash

    /**
     * Start events are not forwarded to the splash listener.
     */
    override fun onAdStarted() {
        // no-op
    }

    override fun onAdFailed() {
        try {
            delegate.onAdFailed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
        try {
            delegate.onAdVisibilityChanged(isVisible)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdImpression() {
        try {
            delegate.onAdImpression()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdClose() {
        try {
            delegate.onAdClose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
