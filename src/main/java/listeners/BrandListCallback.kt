package listeners

import ad.providers.LazyAdProvider
import ads.AdController
import app.binding.BrandListBinding
import remote.control.tv.universal.forall.roku.activity.BrandListActivity

/** Banner callback of the brand list: once the ad has loaded, shows it in the screen's banner slot. */
class BrandListCallback(private val activity: BrandListActivity) : AdController.Callback() {
    override fun onLoaded() {
        LazyAdProvider.getInstance().showIn(activity, (activity.binding as BrandListBinding).bannerAd)
    }
}
