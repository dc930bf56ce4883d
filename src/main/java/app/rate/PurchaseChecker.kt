/*
 * Matches the app's subscription SKUs against stored purchases (isPurchased, check); shouldShowPay
 * and getDeviceType forward to BillingHelper.PurchaseChecker.
 */
package app.rate

import android.content.Context
import billing.PurchaseStore
import iap.SkuRegistry

/** Whether a subscription of the app (SkuRegistry) is among the stored purchases (PurchaseStore). */
object PurchaseChecker {

    @JvmStatic
    fun isPurchased(context: Context?): Boolean {
        // A null context means not purchased, and stored purchases are not read.
        if (context == null) return false
        val purchases = PurchaseStore.loadPurchaseData()
        // Any one owned SKU is enough; with no SKUs the answer is false.
        return SkuRegistry.subscriptionSkus.any { purchases.isPurchased(it) }
    }

    @JvmStatic
    fun check(context: Context?): Boolean = isPurchased(context)

    @JvmStatic
    fun shouldShowPay(activity: android.app.Activity?): Boolean =
        billing2.BillingHelper.PurchaseChecker.shouldShowPay(activity)

    @JvmStatic
    fun getDeviceType(device: com.connectsdk.device.ConnectableDevice?): String =
        billing2.BillingHelper.PurchaseChecker.getDeviceType(device)
}
