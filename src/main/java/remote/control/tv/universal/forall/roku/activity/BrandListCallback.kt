/*
 * Replaces the activity's filteredList with each loaded brand list, then posts a
 * BrandListTaskRunnable carrying the sorting flag and the value 1 to the UI thread.
 */
package remote.control.tv.universal.forall.roku.activity

import app.brands.BrandRepository
import listeners.BrandListTaskRunnable
import model.BrandInfo

class BrandListCallback(val adapter: BrandListActivity, val enableSorting: Boolean) : BrandRepository.BrandListCallback {
    override fun onLoaded(brands: ArrayList<BrandInfo>) {
        adapter.filteredList.clear()
        adapter.filteredList.addAll(brands)
        adapter.runOnUiThread(BrandListTaskRunnable(adapter, enableSorting, 1))
    }
}
