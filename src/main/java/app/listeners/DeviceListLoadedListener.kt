package app.listeners

import app.brands.BrandRepository
import model.BrandInfo
import remote.control.tv.universal.forall.roku.activity.SplashActivity

/** ActionRunnable2 kind 4: the splash screen loads the hot brands ahead; BrandRepository keeps them for the brand screens. */
class DeviceListLoadedListener(private val activity: SplashActivity) : BrandRepository.BrandsCallback {
    override fun onBrandsLoaded(brands: ArrayList<BrandInfo>) {}
}
