package billing

import com.android.billingclient.api.Purchase

/** Told the outcome of a query of the user's purchases. */
interface QueryPurchaseCallback {
    fun onQueryFailed(errorMsg: String?)

    fun onQuerySuccess(purchases: ArrayList<Purchase>?)

    fun onInitFailed(errorMsg: String?)
}
