/*
 * Shows a promo ad inside the holder fragment's panel layout once the ad controller reports a
 * load.
 */
package app.cast.ui

import ads.AdController
import ad.providers.PromoAd
import androidx.fragment.app.FragmentActivity
import app.binding.RecyclerPanelBinding

class BannerLoader(
    val activity: FragmentActivity,
    val holder: CastMediaFragment
) : AdController.Callback() {

    override fun onLoaded() {
        // Calls getInstance when instance is null, before instance is dereferenced.
        if (PromoAd.instance == null) {
            PromoAd.getInstance()
        }
        PromoAd.instance!!.showIn(
            activity,
            (holder.binding as RecyclerPanelBinding).linearLayout
        )
    }
}
