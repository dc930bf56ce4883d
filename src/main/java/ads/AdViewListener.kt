/*
 * Receives AdMob AdListener events for one AdView on behalf of a BaseBannerAd owner, and logs each
 * through BaseBannerAd.logEvent with the owner's tag. A load stores the view on the owner, clears
 * its loading flag, places the view in the optional container and registers a paid-event callback.
 * A failure only clears the flag and reports the error. Clicks are counted on the owner, and once
 * its click limit is reached the view is detached from its parent and the owner's ad is destroyed.
 */
package ads

import strings.StringResolver
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import eventstore.CursorCallback

class AdViewListener(
    val owner: BaseBannerAd,
    val adView: AdView,
    container: LinearLayout?,
    val context: Context
) : AdListener() {
    val container: ViewGroup? = container

    override fun onAdClicked() {
        super.onAdClicked()
        owner.recordClick(context)

        val title = owner.getAdTag() + StringResolver.resolve("", "")
        BaseBannerAd.logEvent(context, title)

        owner.listener?.onAdClicked()

        // The removal is wrapped so that a failure while detaching the view still lets destroyAd
        // run.
        if (owner.isClickLimitReached(context)) {
            try {
                owner.adView?.let { v ->
                    val p = v.parent as ViewGroup?
                    p?.removeView(v)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            owner.destroyAd(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        owner.listener?.onAdClosed()

        val title = owner.getAdTag() + StringResolver.resolve("", "")
        BaseBannerAd.logEvent(context, title)
    }

    override fun onAdFailedToLoad(errCode: LoadAdError) {
        super.onAdFailedToLoad(errCode)
        // Clearing loading lets the next loadAndShow start a fresh request instead of returning
        // early.
        owner.loading = false
        owner.listener?.onAdFailed(errCode.message)

        val title = owner.getAdTag() + StringResolver.resolve("", "") + errCode.code + " " + errCode.message
        BaseBannerAd.logEvent(context, title)
    }

    override fun onAdImpression() {
        super.onAdImpression()

        val title = owner.getAdTag() + StringResolver.resolve("", "")
        BaseBannerAd.logEvent(context, title)
    }

    override fun onAdLoaded() {
        // The owner gains the view only here, so showAdIn and isAdLoaded2 see no ad until this
        // callback runs.
        owner.adView = adView
        owner.loading = false
        adView.setDescendantFocusability(393216)
        super.onAdLoaded()

        val ctx = context
        container?.let { owner.showAdIn(ctx, it) }

        owner.listener?.onAdLoaded()

        val title = owner.getAdTag() + StringResolver.resolve("", "")
        BaseBannerAd.logEvent(ctx, title)

        adView.setOnPaidEventListener(CursorCallback(owner, context, adView, 2))
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val title = StringBuilder().append(owner.getAdTag()).append(StringResolver.resolve("", "")).toString()
        BaseBannerAd.logEvent(context, title)
    }
}
