/*
 * Turns BillingManager purchase results for one SKU into IapCallback calls and records owned SKUs
 * in PurchaseStore. Even with a null callback, the store is still updated.
 */
package iap

import app.util.CommonUtils
import billing.BillingPurchaseCallback
import billing.PurchaseStore
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError

class PurchaseListener(
    private val callback: IapCallback?,
    private val skuDetail: SkuDetail
) : BillingPurchaseCallback {

    override fun onPurchaseFailed(
        msg: String?
    ) {
        CommonUtils.logIap("make purchase failed $msg")
        val c = callback
        // Failures are sorted by message substring. User cancel goes to onCancel. Already-owned
        // marks the SKU as owned before onAlreadyOwned. Anything else, including a null message,
        // goes to onFailure.
        if (msg?.contains("1 # User canceled") == true) {
            c?.onCancel()
        } else if (msg?.contains("7 # Item already owned") == true) {
            PurchaseStore.addPurchase(skuDetail.sku)
            c?.onAlreadyOwned()
        } else {
            c?.onFailure()
        }
    }

    override fun onPurchaseSuccess(
        purchases: List<Purchase>
    ) {
        // Success is reported only when three checks pass: the SKU is non-empty, it is listed in
        // SkuRegistry, and at least one purchase is in PURCHASED state. If any check fails, the
        // method logs and returns without any callback, so a result holding only pending purchases
        // notifies no one.
        if (skuDetail.sku.isEmpty()) {
            CommonUtils.logIap("make purchase success but sku is empty")
            return
        }
        if (!(SkuRegistry.subscriptionSkus.contains(skuDetail.sku) || SkuRegistry.skus.contains(
                skuDetail.sku
            ))
        ) {
            CommonUtils.logIap("make purchase success but sku is not correct")
            return
        }
        if (purchases.none { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            CommonUtils.logIap("make purchase success but purchase is not completed")
            return
        }
        CommonUtils.logIap("make purchase success ${skuDetail.sku}")
        PurchaseStore.addPurchase(skuDetail.sku)
        callback?.onPurchased(purchases)
    }

    override fun onInitFailed(msg: String?) {
        CommonUtils.logIap("make purchase init failed $msg")
        callback?.onError(BillingError(msg))
    }

}
