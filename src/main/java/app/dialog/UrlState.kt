/*
 * Handles the bottom dialog's ad result. When the ad shows, the shared HomeNativeCard renders into
 * the ad_layout container; when it fails, nothing is rendered. Both paths set expanded and call
 * the dialog listener's onDone, while close and visibility changes do nothing.
 */
package app.dialog

import android.widget.LinearLayout
import ad.providers.HomeNativeCard
import ads.BaseActivityAd
import app.ads3.AdsCallback
import remote.control.tv.universal.forall.roku.R

class UrlState(
    private val dialog: BottomDialog2
) : BaseActivityAd.ActivityAdCallback {
    override fun onAdClosed() {

    }

    override fun onAdFailed() {
        // Only the layout changes on the next onStart; no ad content is placed in the dialog.
        dialog.expanded = true
        (dialog.listener as AdsCallback).onDone()
    }

    override fun onAdVisibilityChanged() {

    }

    override fun onAdShown() {
        val adLayout = dialog.findViewById<LinearLayout>(R.id.ad_layout)
        dialog.let {
            if (HomeNativeCard.instance == null) {
                HomeNativeCard.instance = HomeNativeCard()
            }
            val card = HomeNativeCard.instance
            // Throws if ad_layout is missing from the dialog's layout, before expanded or onDone
            // are reached.
            card!!.showAd(it.activity, adLayout!!)
            it.expanded = true
            (it.listener as AdsCallback).onDone()
        }
    }


}
