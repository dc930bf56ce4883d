/*
 * Reacts to ad events for PhotoCastFragment. On failure or impression it removes the host
 * handler's queued messages with code 111 and dismisses the loading dialog. On impression it also
 * loads the shared CastBannerAd with the activity given at construction. The other callbacks do
 * nothing.
 */
package app.cast.ui

import ad.providers.CastBannerAd
import strings.StringResolver
import androidx.fragment.app.FragmentActivity
import ads.AdEventListener

class AdCloseCallback(
    val host: PhotoCastFragment,
    val activity: FragmentActivity
) : AdEventListener {
    override fun onAdStarted() {
    }

    override fun onAdFailed() {
        // Drop pending loading messages before closing the dialog
        val handler = host.handler
        if (handler != null) {
            handler.removeMessages(111)
        }
        // The dialog is dismissed only while the host fragment still has an activity; if it has
        // none, only the handler is cleared.
        if (host.activity != null) {
            val dialog = host.loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
    }

    override fun onAdImpression() {
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        val handler = host.handler
        if (handler != null) {
            handler.removeMessages(111)
        }
        if (host.activity != null) {
            val dialog = host.loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
        }

        // Creates the shared instance on first use, so later impressions reuse the same banner.
        if (CastBannerAd.instance == null) {
            CastBannerAd.instance = CastBannerAd()
        }
        val banner = CastBannerAd.instance
        // Loads with the activity passed to this callback, not the fragment's current activity.
        banner!!.load(activity)
    }

    override fun onAdClose() {
    }
}
