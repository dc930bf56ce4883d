/*
 * Clears the loading flag on the BrandListActivity passed as payload, then calls showBrands with
 * flag; every kind value takes the same branch.
 */
package app.task2

import remote.control.tv.universal.forall.roku.activity.BrandListActivity

class RunnableTask(
    private val kind: Int,
    private val payload: Any?,
    private val flag: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val activity = payload as BrandListActivity
                activity.loading = false
                activity.showBrands(flag)
            }
        }
    }
}
