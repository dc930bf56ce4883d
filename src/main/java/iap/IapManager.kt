/*
 * Starts in-app purchases from a lazily created singleton. startPurchase checks that some network
 * is connected, looks up cached product details in PurchaseStore, and builds a single
 * ProductDetailsParams entry; for a subscription, that entry uses the offer chosen by
 * cheapestOfferToken. It then launches the billing flow on BillingManager while holding that
 * manager's lock. Early exits and exceptions report to the IapCallback through onError. Results of
 * a launched flow arrive through a PurchaseListener bound to the same callback and product.
 */
package iap

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.util.CommonUtils
import billing.BillingManager
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import billing.PurchaseStore
import com.nimbusds.srp6.BillingError

class IapManager private constructor() {
    companion object {

        @Volatile
        private var instance: IapManager? = null


        fun getInstance(): IapManager {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside synchronized stops two racing threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: IapManager().also { instance = it }
            }
        }

        /** Makes the manager ready before a purchase starts. */
        fun warmUp() {
            getInstance()
        }

        /**
         * Picks the offer that owns the single cheapest pricing phase across all offers, comparing
         * phases rather than offer totals. Example: offer A with phases of 0 and 4990000 micros
         * against offer B with one phase of 3990000 micros yields A, because its 0-micros phase is
         * lowest. The comparison is strict, so the first offer to reach a tied minimum wins.
         * Returns an empty string when there are no subscription offers, and throws for any
         * product type other than subs.
         */
        @Throws(Exception::class)
        fun cheapestOfferToken(selectedSkuDetails: ProductDetails): String {
            if (selectedSkuDetails.productType != "subs") {
                throw Exception("productType must be BillingManager.SKU_TYPE_SUBS")
            }
            if (selectedSkuDetails.subscriptionOfferDetails.isNullOrEmpty()) {
                return ""
            }
            var offerToken = ""
            var cheapestPrice = Long.MAX_VALUE
            for (offer in selectedSkuDetails.subscriptionOfferDetails!!) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < cheapestPrice) {
                        cheapestPrice = price.priceAmountMicros
                        offerToken = offer.offerToken
                    }
                }
            }
            return offerToken
        }

        fun startPurchase(activity: Activity, sku: String, iabCallback: IapCallback) {
            // The device counts as online when any network reports connected. If the connectivity
            // query throws, isOnline stays false and the purchase is refused as a network error.
            var isOnline = false
            try {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val allNetworks = connectivityManager.allNetworks
                if (allNetworks != null) {
                    for (network in allNetworks) {
                        val networkInfo = connectivityManager.getNetworkInfo(network)
                        if (networkInfo != null && networkInfo.isConnected) {
                            isOnline = true
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!isOnline) {
                CommonUtils.logIap("make purchase net error")
                iabCallback.onError(BillingError("iap network error"))
                return
            }
            // Product details must already be cached in PurchaseStore. A miss ends the attempt
            // with onError instead of fetching them here.
            val bean = PurchaseStore.getSkuDetail(sku)
            if (bean == null) {
                CommonUtils.logIap("makePurchase stop, skuDetails is null, try again later")
                iabCallback.onError(BillingError("makePurchase stop, skuDetails is null, try again later"))
                return
            }

            try {
                val productList: MutableList<ProductDetailsParams> =
                    ArrayList()
                // For a subscription, the token from cheapestOfferToken is the last setOfferToken
                // call on the builder. It comes after any one-time offer token set just before it.
                if (bean.productDetails.productType == "subs") {
                    val offerToken = cheapestOfferToken(
                        bean.productDetails
                    )
                    val productDetailsParamsBuilder = ProductDetailsParams.newBuilder()
                        .setProductDetails(bean.productDetails)
                    if (bean.productDetails.oneTimePurchaseOfferDetails?.offerToken != null) {
                        productDetailsParamsBuilder.setOfferToken(bean.productDetails.oneTimePurchaseOfferDetails!!.offerToken)
                    }
                    productDetailsParamsBuilder.setOfferToken(offerToken)
                    val productDetailsParams: ProductDetailsParams =
                        productDetailsParamsBuilder.build()
                    productList.add(productDetailsParams)
                } else {
                    val productDetailsParamsBuilder = ProductDetailsParams.newBuilder()
                        .setProductDetails(bean.productDetails)
                    if (bean.productDetails.oneTimePurchaseOfferDetails?.offerToken != null) {
                        productDetailsParamsBuilder.setOfferToken(bean.productDetails.oneTimePurchaseOfferDetails!!.offerToken)
                    }
                    val productDetailsParams: ProductDetailsParams =
                        productDetailsParamsBuilder.build()
                    productList.add(productDetailsParams)
                }

                val manager = BillingManager.getInstance()
                // The listener keeps both the callback and the product bean, so a later result can
                // record the SKU and notify the caller.
                val listener = PurchaseListener(iabCallback, bean)
                // QueryPurchaseAction locks the same BillingManager instance, so holding this lock
                // keeps a purchase launch and a purchase query from running together.
                synchronized(manager) {
                    manager.launchPurchaseFlow(activity, productList, listener)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                CommonUtils.logIap("make purchase exception ${e.message}")
                Log.d("IapManager", "makePurchase startBilling exception")
                iabCallback.onError(BillingError("makePurchase startBilling exception"))
            }
        }
    }


}
