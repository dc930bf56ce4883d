/*
 * Runnable for BrandListActivity: index 0 asks the shared BrandRepository for brands and gets the
 * result through a BrandsLoadedCallback, and any other index shows the brands directly. hasAccess
 * goes to both paths unchanged.
 */
package app.listeners

import app.brands.BrandRepository
import remote.control.tv.universal.forall.roku.activity.BrandListActivity

class BrandListTaskRunnable2(val activity: BrandListActivity, val hasAccess: Boolean, val index: Int
) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                // Creates and stores the shared repository on first use, so later runs reuse the
                // same instance.
                var repo = BrandRepository.instance
                if (repo == null) {
                    repo = BrandRepository()
                    BrandRepository.instance = repo
                }

                val context = activity.getApplication()
                val isWifi = activity.isWifi
                // The callback keeps the activity and hasAccess, so the result can be shown there
                // once loading ends.
                val callback = BrandListActivity.BrandsLoadedCallback(activity, hasAccess)
                repo.requestBrands(context, isWifi, callback)
            }

            else -> {
                activity.showBrands(hasAccess)
            }
        }
    }
}
