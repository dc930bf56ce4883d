/*
 * Drives the host fragment's ad container from ad events. A failure hides the container. An
 * impression shows it, may load a native card into it, and then scrolls the list back to the top.
 */
package app.cast.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import ads.AdEventListener
import billing.BillingHelper
import app.binding.MainBinding
import app.rate.NotificationHelper
import ad.providers.WifiSearchNativeCard

class BannerAdListener(
    private val activity: FragmentActivity?,
    private val host: WifiSearchFragment
) :
    AdEventListener {
    override fun onAdStarted() {
    }

    override fun onAdFailed() {
        (host.binding as MainBinding).adContainer.visibility = View.GONE
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
    }

    override fun onAdImpression() {
        (host.binding as MainBinding).adContainer.visibility = View.VISIBLE
        val viewGroup = (host.binding as MainBinding).adContainer
        // The native card is shown only while the activity is non-null and alive, and only when
        // BillingHelper.isSupported returns false for the app context.
        if (activity != null
            && NotificationHelper.isActivityAlive(activity)) {
            if (!BillingHelper.isSupported(androidx.activity.AppHelpers.appContext)) {
                WifiSearchNativeCard.instance.showAd(activity, viewGroup)
            }
        }
        (host.binding as MainBinding).contentView.post {
            val index = host.gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
            // For example, a first visible position of 3 jumps back to item 0, while positions 0
            // to 2 leave the list where it is.
            if (index > 2) {
                host.gridLayoutManager?.scrollToPositionWithOffset(0, 0)
            }
        }

    }

    override fun onAdClose() {
    }

}
