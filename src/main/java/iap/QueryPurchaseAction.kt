/*
 * Function object that asks BillingManager to query the user's purchases. It logs a queryPurchase
 * event and routes results through QueryPurchaseListener wrapped in a BillingInitListener.
 */
package iap

import billing.BillingInitListener
import billing.BillingManager
import billing.QueryPurchaseCallback
import remote.control.tv.universal.forall.roku.base.BaseApp

class QueryPurchaseAction(
    private val appContext: BaseApp
) : () -> Unit {

    private val listener: QueryPurchaseCallback? = null

    override fun invoke() {
        val manager = BillingManager.getInstance()
        val purchaseListener = QueryPurchaseListener(listener)
        val context = appContext
        // The query runs under the BillingManager lock so it does not interleave with a purchase
        // launch in IapManager.
        synchronized(manager) {
            val application = context.applicationContext
            BillingManager.logEvent(application, "queryPurchase")

            manager.queryPurchases(
                application,
                BillingInitListener(manager, application, purchaseListener)
            )
        }
    }
}
