package billing

import android.content.Context
import android.content.SharedPreferences

import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

import app.AppContext

import org.json.JSONArray
import org.json.JSONObject

import remote.control.tv.universal.forall.roku.R

import java.util.concurrent.ConcurrentHashMap

/**
 * SharedPreferences-backed store for purchases and cached SKU details.
 *
 * Stores purchase history as a JSON document and holds a thread-safe cache
 * of SkuDetail entries built from ProductDetails for synchronous lookups.
 */
object PurchaseStore {

    /** Thread-safe cache for querried SKU details, populated via [cacheSkuDetails]. */
    val skuDetails = ConcurrentHashMap<String, SkuDetail>()

    /**
     * Load persisted purchase data from SharedPreferences.
     * Returns an empty PurchaseData when no data exists or on any error.
     */
    fun loadPurchaseData(): PurchaseData {
        return try {
            val key = AppContext.requireContext().getString(R.string.key_purchase_data)
            val json = getPreferences().getString(key, "")
            if (json.isNullOrEmpty()) PurchaseData()
            else {
                val obj = JSONObject(json)
                val arr = obj.getJSONArray("purchaseList")
                val list = mutableListOf<String>()
                for (i in 0 until arr.length()) list.add(arr.getString(i))
                PurchaseData(list)
            }
        } catch (e: Exception) {
            e.printStackTrace(); PurchaseData()
        }
    }

    /**
     * Get the cached SkuDetail for the given product id, or null if none is cached.
     */
    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetails[sku]
    }

    /** Get the SharedPreferences file that holds the purchase data. */
    fun getPreferences(): SharedPreferences {
        return AppContext.requireContext().getSharedPreferences("iap_sp", Context.MODE_PRIVATE)
    }

    /**
     * Always reports the given purchase as valid.
     */
    fun isValid(purchase: String): Boolean {
        return true
    }

    /**
     * Persist the provided PurchaseData to SharedPreferences as JSON.
     * An empty purchase list is stored as an empty string.
     */
    fun savePurchaseData(purchaseData: PurchaseData) {
        try {
            val key = AppContext.requireContext().getString(R.string.key_purchase_data)
            val json = if (purchaseData.purchaseList.isNullOrEmpty()) {
                ""
            } else {
                val obj = JSONObject()
                val arr = JSONArray()
                purchaseData.purchaseList.forEach { arr.put(it) }
                obj.put("purchaseList", arr)
                obj.toString()
            }
            getPreferences().edit().putString(key, json).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cache a batch of ProductDetails into memory for later synchronous lookup.
     */
    fun cacheSkuDetails(productDetailsList: ArrayList<ProductDetails>) {
        productDetailsList.forEach {
            val productId = it.productId
            val productType = it.productType
            val offers = it.subscriptionOfferDetails
            val formattedPrice: String
            val priceMicros: Long
            val currencyCode: String
            val title = it.title
            val description = it.description
            if (productType == BillingClient.ProductType.INAPP) {
                val offer = it.oneTimePurchaseOfferDetails
                formattedPrice = offer?.formattedPrice ?: ""
                priceMicros = offer?.priceAmountMicros ?: 0
                currencyCode = offer?.priceCurrencyCode ?: ""
            } else {
                // Subscriptions use the first pricing phase of the first offer
                val offer = offers?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                formattedPrice = offer?.formattedPrice ?: ""
                priceMicros = offer?.priceAmountMicros ?: 0
                currencyCode = offer?.priceCurrencyCode ?: ""
            }
            val sw = SkuDetail(    productId,
                productType,
                formattedPrice,
                priceMicros,
                currencyCode,
                title,
                description,
                it)
            skuDetails[productId] = sw
        }
    }

    /**
     * Cache the subscription product details a SKU query found; other elements are skipped.
     */
    fun updateSubsSkus(list: List<*>) {
        cacheSkuDetails(ArrayList(list.filterIsInstance<ProductDetails>()))
    }

    /**
     * Add a purchased SKU to the locally persisted purchase list.
     * No-op if the SKU is already present.
     */
    fun addPurchase(sku: String) {
        val purchaseData = loadPurchaseData()
        val purchaseList = ArrayList(purchaseData.purchaseList)
        if (purchaseList.contains(sku)) return
        purchaseList.add(sku)
        savePurchaseData(PurchaseData(purchaseList))
    }
}
