package iap

import com.android.billingclient.api.Purchase
import com.nimbusds.srp6.f

interface IapCallback {

    fun onFailure()

    fun onError(error: f)

    fun onPurchased(purchases: List<Purchase>)

    fun onAlreadyOwned()

    fun onCancel()
}
