package purchase

import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError

/** Told how a purchase started with [BillingHelper.purchase] ended. */
interface PurchaseCallback {
    fun onPurchasesUpdated(purchases: List<Purchase>)
    fun onPurchaseFailed(billingError: BillingError)
    fun onCancel()
    /** The product is owned already. */
    fun onBillingReady()
}
