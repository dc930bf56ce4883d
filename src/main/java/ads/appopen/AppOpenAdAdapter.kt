/*
 * Forwards app open ad events to the AppOpenAdManager held in manager. Each event is passed on to
 * that manager's listeners. Showing and closing events also set the manager's isLoading flag, and
 * showAdIfAvailable checks that flag before it shows anything.
 */
package ads.appopen

import android.support.v4.media.AdEventCallback
import androidx.appcompat.widget.TextHelpers
import errors.ErrorFactory
import strings.StringResolver

class AppOpenAdAdapter(
    @JvmField val manager: AppOpenAdManager
) : AdEventCallback() {
    override fun onAdShowing(isShowing: Boolean) {
        val a = manager
        for (listener in a.listeners) {
            listener.onShowingChanged(isShowing)
        }
        // While an ad is showing, isLoading stays true, so showAdIfAvailable turns requests away
        // until onAdClosed sets it back to false.
        a.isLoading = isShowing
        val message = ErrorFactory.newBuilder("", "").append(
            StringResolver.resolve("", "")
        ).append(isShowing).toString()
        StringResolver.resolve("", "")
    }

    override fun onAdLoaded() {
        val a = manager
        for (listener in a.listeners) {
            listener.onAdLoaded()
        }
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
    }

    override fun onAdFailed(message: String?) {
        val a = manager
        // Failures reach the listeners through notifyAdUpdate, which catches and prints any
        // exception a listener throws.
        a.notifyAdUpdate()
        StringResolver.resolve("", "")
        val text = StringResolver.resolve("", "") + message
        StringResolver.resolve("", "")
    }

    override fun onAdClosed() {
        val a = manager
        for (listener in a.listeners) {
            listener.onAdClose()
        }
        a.isLoading = false
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
    }
}
