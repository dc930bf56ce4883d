/*
 * Exposes IapManager's purchase flow through one shared BillingHelper and turns each IapCallback
 * outcome into the matching PurchaseCallback call.
 */
package purchase

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError
import iap.IapCallback
import iap.IapManager

/** Starts a purchase through IapManager and tells a [PurchaseCallback] the outcome. */
class BillingHelper private constructor() {

    fun purchase(activity: Activity, sku: String, callback: PurchaseCallback) {
        IapManager.startPurchase(activity, sku, object : IapCallback {
            // A failure with no details still reaches onPurchaseFailed, as a BillingError built
            // from null, so callers handle a single failure path.
            override fun onFailure() = callback.onPurchaseFailed(BillingError(null))
            override fun onError(error: BillingError) = callback.onPurchaseFailed(error)
            override fun onPurchased(purchases: List<Purchase>) = callback.onPurchasesUpdated(purchases)
            override fun onAlreadyOwned() = callback.onBillingReady()
            override fun onCancel() = callback.onCancel()
        })
    }

    companion object {
        /**
         * The only instance; the private constructor leaves getInstance as the way to reach it.
         */
        private val instance = BillingHelper()

        @JvmStatic
        fun getInstance(): BillingHelper = instance
    }
}
