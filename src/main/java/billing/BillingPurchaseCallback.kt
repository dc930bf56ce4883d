package billing

import com.android.billingclient.api.Purchase

/** Told how a purchase flow started by [BillingManager.launchPurchaseFlow] ended. */
interface BillingPurchaseCallback {
    /** The flow ended without a purchase; [msg] reads "<response code> # <what it means>, <debug message>". */
    fun onPurchaseFailed(msg: String?)

    /** The flow ended with these purchases. */
    fun onPurchaseSuccess(purchases: List<Purchase>)

    /** The billing client could not be set up. */
    fun onInitFailed(msg: String?)
}
