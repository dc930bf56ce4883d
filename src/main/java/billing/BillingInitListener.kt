package billing

import android.content.Context

/**
 * Waits for [BillingManager]'s client to be set up, then queries the user's purchases (in-app
 * products and subscriptions) and hands them to [callback].
 */
class BillingInitListener(
    private val manager: BillingManager,
    private val context: Context,
    private val callback: QueryPurchaseCallback?
) {

    fun onInitSuccess() {
        manager.queryAllPurchases(callback)
    }

    fun onInitFailed(msg: String?) {
        callback?.onInitFailed(msg)
    }
}
