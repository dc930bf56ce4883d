/*
 * Builds a receipt JSON from the first purchase and hands it to PayInfoReportJob. invoke() takes
 * the package, product, token, order id and currency, then picks one of two price layouts from
 * BillingHelper.getPurchaseState. It adds the source tag, variant label, advertising ID and
 * Firebase app instance ID. The upload starts only in the Firebase success listener, and any
 * exception is printed and the report dropped.
 */
package app.iap.report

import android.content.Context
import android.text.TextUtils
import strings.StringResolver
import app.util.CommonUtils
import billing.PurchaseStore
import billing2.BillingHelper
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import appcontext.AppContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import appinfo.AppSession
import org.json.JSONObject

/**
 * Implemented as () -> Unit so that IapReporter can pass it to StringResolver.runTask.
 */
internal class PurchaseInfoTask(private val context: Context?, private val sku: String, private val purchases: List<Purchase>?, private val sourceTag: String?): (() -> Unit) {
    override fun invoke() {
        try {
            // A null context or null purchases end the run silently; an empty list throws from
            // get(0) and lands in the outer catch.
            if (context == null) return
            val productDetail = PurchaseStore.getSkuDetail(sku)?.productDetails
            val purchase: Purchase = purchases?.get(0) ?: return

            val json = JSONObject(purchase.originalJson)
            val pricePair = BillingHelper.getPriceAmount(sku, productDetail)
            val priceDouble = pricePair.first.toLong()
            val priceCurrency = pricePair.second
            val receiptData = JSONObject()
            receiptData.put(StringResolver.resolve("", ""), json.optString("packageName"))
            receiptData.put(StringResolver.resolve("", ""), purchase.products[0])
            receiptData.put(StringResolver.resolve("", ""), purchase.purchaseToken)
            // A missing or empty orderId becomes null, and JSONObject.put with a null value
            // removes the key instead of storing it.
            receiptData.put(StringResolver.resolve("", ""), json.optString("orderId").takeIf { !TextUtils.isEmpty(it) })
            receiptData.put(StringResolver.resolve("", ""), priceCurrency)

            var testState = 0

            // testState is 0 when details are missing or getPurchaseState returns 0 or less, and 1
            // for any positive state.
            if (productDetail == null) {
                testState = 0
            } else if (BillingHelper.getPurchaseState(productDetail) <= 0) {
                testState = 0
            } else {
                testState = 1
            }
            // State 0 reports the price with a 0 flag; state 1 reports flag 1 and the second
            // pricing phase's micros, or 0 when there are fewer than two phases.
            if (testState == 0) {
                receiptData.put(StringResolver.resolve("", ""), priceDouble)
                receiptData.put(StringResolver.resolve("", ""),0)
            } else {
                receiptData.put(StringResolver.resolve("", ""), 1)
                val pricingPhases = productDetail?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList
                if (pricingPhases != null && pricingPhases.size > 1) {
                    receiptData.put(StringResolver.resolve("", ""), pricingPhases[1].priceAmountMicros)
                } else {
                    receiptData.put(StringResolver.resolve("", ""), 0)
                }
            }
            receiptData.put(StringResolver.resolve("", ""), sourceTag)
            receiptData.put(StringResolver.resolve("", ""), IapReporter.variantLabel())
            receiptData.put(StringResolver.resolve("", ""), "")

            AppSession.sessions
            val appContext = AppContext.requireContext()
            var adInfo: AdvertisingIdClient.Info? = null
            // The lookup blocks and fails on the main thread; any failure only leaves the field as
            // an empty string.
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext.applicationContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            receiptData.put(StringResolver.resolve("", ""), adInfo?.id ?: "")
            val task = FirebaseAnalytics.getInstance(AppContext.requireContext()).appInstanceId
            // The listener runs after invoke() has returned; it completes receiptData and launches
            // the upload, so without a successful instance ID nothing is sent.
            task.addOnSuccessListener {
                receiptData.put(StringResolver.resolve("", ""), it as String)
                StringResolver.resolve("", "")
                GlobalScope.launch { PayInfoReportJob(receiptData, true).run() }
            }
            val toast = StringBuffer()
                .append(StringResolver.resolve("", ""))
                .append(StringResolver.resolve("", ""))
                .append(priceDouble)
                .append(StringResolver.resolve("", ""))
                .append(StringResolver.resolve("", ""))
                .append(StringResolver.resolve("", ""))
                .append(priceCurrency)
                .append(StringResolver.resolve("", ""))
                .toString()
            if (!TextUtils.isEmpty(toast)) {
                CommonUtils.logIapCategory(toast)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
