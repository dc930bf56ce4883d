package billing2

import android.content.Context
import billing.PurchaseStore
import iap.SkuRegistry

/** Premium state read from the stored purchases (PurchaseStore). */
object BillingHelper {

    /** Whether premium is owned: a stored purchase of one of the app's SKUs or subscriptions (SkuRegistry). */
    @JvmStatic
    fun isSupported(context: Context?): Boolean {
        if (context == null) return false
        val purchases = PurchaseStore.loadPurchaseData()
        return SkuRegistry.skus.any { purchases.isPurchased(it) } ||
            SkuRegistry.subscriptionSkus.any { purchases.isPurchased(it) }
    }
}
