/*
 * Relays purchase-query results to an optional delegate and keeps PurchaseStore's list of owned
 * product ids in step with each successful query.
 */
package iap

import app.util.CommonUtils
import billing.PurchaseStore
import billing.QueryPurchaseCallback
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase

class QueryPurchaseListener(
    private val delegate: QueryPurchaseCallback?
) : QueryPurchaseCallback {

    override fun onQueryFailed(
        errorMsg: String?
    ) {
        CommonUtils.logIap("query purchase failed $errorMsg")
        delegate?.onQueryFailed(errorMsg)
    }

    override fun onQuerySuccess(
        purchases: ArrayList<Purchase>?
    ) {
        purchases.toString()
        // The delegate hears about success before the store is updated, so a delegate that reads
        // PurchaseStore at that point still sees the previous list.
        delegate?.onQuerySuccess(purchases)
        // A null list leaves the store untouched. Otherwise, the product ids of PURCHASED
        // purchases are collected and saved only when their string form differs from the stored
        // list. Order therefore counts: stored [a, b] against fetched [b, a] still triggers a
        // save, and an empty fetch clears a non-empty store.
        purchases?.let { list ->
            val oldPurchases = PurchaseStore.loadPurchaseData().purchaseList
            oldPurchases.toString()
            val purchaseList = ArrayList<String>()
            list.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchaseList.addAll(purchase.products)
                }
            }
            purchaseList.toString()
            if (oldPurchases.toString() != purchaseList.toString()) {
                PurchaseStore.savePurchaseData(PurchaseData(purchaseList))

                CommonUtils.logIap("query purchase success update list $purchaseList")
            }
        }
    }

    override fun onInitFailed(
        errorMsg: String?
    ) {
        CommonUtils.logIap("query purchase init failed $errorMsg")
        delegate?.onInitFailed(errorMsg)
    }
}
