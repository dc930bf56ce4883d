/*
 * Receives the outcome of one purchase attempt: failure, error, success, already-owned or user
 * cancellation.
 */
package iap

import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.BillingError

interface IapCallback {

    fun onFailure()

    fun onError(error: BillingError)

    fun onPurchased(purchases: List<Purchase>)

    fun onAlreadyOwned()

    fun onCancel()
}
