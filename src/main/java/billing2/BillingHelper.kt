package billing2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import billing.PurchaseStore
import iap.SkuRegistry
import billing.BillingInitListener
import billing.BillingManager
import billing.QueryPurchaseCallback
import com.android.billingclient.api.Purchase
import da.AppContext
import strings.StringResolver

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

    /** Premium owned: the same as [isSupported], under the names callers use. */
    @JvmStatic
    fun isPremium(context: Context?): Boolean = isSupported(context)

    @JvmStatic
    fun isPurchased(context: Context?): Boolean = isSupported(context)

    @JvmStatic
    fun isSubscribedOrPurchased(context: Context?): Boolean = isSupported(context)

    /** Purchase checks and helpers grouped under BillingHelper.PurchaseChecker by callers. */
    object PurchaseChecker {
        @JvmStatic
        fun isPurchased(context: Context?): Boolean = isSupported(context)

        /** A channel/key name in the one form used to tell kinds apart: trimmed, lower case. */
        @JvmStatic
        fun normalize(name: String?): String = name.orEmpty().trim().lowercase()

        /** The kind of TV [device] is, by its maker (its model name when the maker is not one the app knows). */
        @JvmStatic
        fun getDeviceType(device: com.connectsdk.device.ConnectableDevice?): String = when {
            am.DeviceTypes.isRoku(device) -> "Roku"
            am.DeviceTypes.isAmazon(device) -> "Amazon"
            am.DeviceTypes.isSamsung(device) -> "Samsung"
            am.DeviceTypes.isSony(device) -> "Sony"
            am.DeviceTypes.isLg(device) -> "LG"
            am.DeviceTypes.isVizio(device) -> "Vizio"
            else -> device?.modelName.orEmpty()
        }

        /** Whether the pay screen may be offered over [activity]: it is alive and the region is not blocked. */
        @JvmStatic
        fun shouldShowPay(activity: android.app.Activity?): Boolean =
            activity != null && !activity.isFinishing && !app.region.RegionConfig.isBlocked()
    }

    /** Premium state for observers (set true once a purchase is found). */
    @JvmField
    val supportState = MutableLiveData<Boolean>()

    /** Price of [sku] in micros and its currency: the one-time offer, else the subscription's last (regular) phase. */
    @JvmStatic
    fun getPriceAmount(sku: String, details: ProductDetails?): Pair<Long, String> {
        details?.oneTimePurchaseOfferDetails?.let { return Pair(it.priceAmountMicros, it.priceCurrencyCode) }
        val phase = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
            ?: return Pair(0L, "")
        return Pair(phase.priceAmountMicros, phase.priceCurrencyCode)
    }

    /** Number of free (trial) phases in the subscription's first offer; 0 when it starts at the regular price. */
    @JvmStatic
    fun getPurchaseState(details: ProductDetails): Int =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            ?.count { it.priceAmountMicros == 0L } ?: 0

    /** Whether Play Billing is set up and answered the purchase query (set by [initBilling]). */
    @JvmField
    var featureSupported = false

    val isFeatureSupported: Boolean
        get() = featureSupported

    /** Sets Play Billing up for the premium pages and queries the purchases; [featureSupported] tells the outcome. */
    @JvmStatic
    fun initBilling() {
        val context = AppContext.requireContext()
        val manager = BillingManager.getInstance()
        manager.queryPurchases(context, BillingInitListener(manager, context, object : QueryPurchaseCallback {
            override fun onQueryFailed(errorMsg: String?) {
                featureSupported = false
            }

            override fun onQuerySuccess(purchases: ArrayList<Purchase>?) {
                featureSupported = true
                purchases?.forEach { purchase -> purchase.products.forEach { recordLatestPurchase(it, purchases) } }
            }

            override fun onInitFailed(errorMsg: String?) {
                featureSupported = false
            }
        }))
    }

    /** Shown price of the monthly subscription (its product id is a hidden string); empty until queried. */
    @JvmStatic
    fun getDisplayPrice(): String = PurchaseStore.getSkuDetail(StringResolver.resolve("", ""))?.price.orEmpty()

    /** Shown price of the lifetime (one-time) product; empty until queried. */
    @JvmStatic
    fun getPrice(): String = PurchaseStore.getSkuDetail(StringResolver.resolve("", ""))?.price.orEmpty()

    /** Shown price of the yearly subscription; empty until queried. */
    @JvmStatic
    fun getSkuDescription(): String = PurchaseStore.getSkuDetail(StringResolver.resolve("", ""))?.price.orEmpty()

    /** Whether the yearly subscription starts with a free trial (the pay pages then offer the trial). */
    @JvmStatic
    fun isPurchased(): Boolean {
        val details = PurchaseStore.getSkuDetail(StringResolver.resolve("", ""))?.productDetails ?: return false
        return getPurchaseState(details) > 0
    }

    /** Keeps [sku] as owned when [purchases] hold a completed purchase of it. */
    @JvmStatic
    fun recordLatestPurchase(sku: String, purchases: List<Purchase>?) {
        val bought = purchases.orEmpty().any {
            sku in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        if (bought) PurchaseStore.addPurchase(sku)
    }
}
