/*
 * AdMob listener for a single banner request that relays SDK events to the controller and its
 * listener. On load it publishes the view to the controller, shows it in the container when one
 * was given, and attaches paid-event reporting. On click it records the click and tears the banner
 * down once the cap is reached.
 */
package app.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

internal class BannerAdListener(
    private val controller: BannerAdController,
    private val adView: AdView,
    private val container: LinearLayout?,
    private val context: Context
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // Clearing loading on failure lets a later loadAd2 call retry.
        controller.loading = false
        controller.listener?.onAdFailed(loadAdError.message)
        controller.loadCallback(
            context,
            "${controller.getAdTag()}:onAdFailedToLoad errorCode ${loadAdError.code} ${loadAdError.message}"
        )
    }

    override fun onAdLoaded() {
        // This is the only place the controller's adView is set, so isAdLoaded turns true only
        // after a successful load.
        controller.adView = adView
        controller.loading = false
        // Keeps the banner's child views from taking focus.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        super.onAdLoaded()
        container?.let { controller.showAd(context, it) }
        controller.listener?.onAdLoaded()
        controller.loadCallback(context, "${controller.getAdTag()}:onAdLoaded")
        adView.apply {
            // Revenue is reported with the view's own unit id, network admob and format banner.
            setOnPaidEventListener(OnPaidEventListener { adValue ->
                controller.reportPaidEvent(context, adValue, adUnitId, "admob", "banner")
            })
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // The click is counted before the cap is checked, so the click that reaches the maximum
        // removes the banner: with a maximum of 10 and 9 stored, this click makes 10 and the
        // banner is destroyed.
        controller.recordClick(context)
        controller.loadCallback(context, "${controller.getAdTag()}:onAdClicked")
        controller.listener?.onAdClicked()
        if (controller.isClickLimitReached(context)) {
            try {
                // The view is detached from its parent before destroyAd releases it.
                controller.adView?.let { ad ->
                    (ad.parent as ViewGroup?)?.removeView(ad)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            controller.destroyAd(context)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        controller.listener?.let {}
        controller.loadCallback(context, "${controller.getAdTag()}::onAdImpression")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        controller.loadCallback(context, "${controller.getAdTag()}:onAdOpened")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        controller.listener?.onAdClosed()
        controller.loadCallback(context, "${controller.getAdTag()}:onAdClosed")
    }
}
