/*
 * Starts purchase reports and holds the request-field keys and variant label that the report code
 * shares. reportPurchase hands the purchase to PurchaseInfoTask through StringResolver.runTask.
 * sendPendingReport reloads a JSON payload kept in preferences and uploads it again with
 * PayInfoReportJob.
 */
package app.iap.report

import strings.StringResolver
import app.base.AdActivity2
import app.prefs.PrefsCache
import app.util.CommonUtils
import com.android.billingclient.api.Purchase
import appcontext.AppContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import appinfo.BuildInfo
import org.json.JSONObject

object IapReporter {
    /**
     * Request field names that PayInfoReportJob uses to build the form body.
     */
    val tagAppPackage = strings.StringResolver.resolve("", "")
    val tagVersion = strings.StringResolver.resolve("", "")
    val tagPayload = strings.StringResolver.resolve("", "")
    val tagPlatform = strings.StringResolver.resolve("", "")

    /**
     * Maps BuildInfo.variant values 0 to 3 to their own labels; any other value gets the fallback
     * label.
     */
    fun variantLabel(): String {
        return when (BuildInfo.variant) {
            0 -> strings.StringResolver.resolve("", "")
            1 -> strings.StringResolver.resolve("", "")
            2 -> strings.StringResolver.resolve("", "")
            3 -> strings.StringResolver.resolve("", "")
            else -> strings.StringResolver.resolve("", "")
        }
    }

    fun sendPendingReport() {
        val jsonStr = PrefsCache.getString2(AppContext.requireContext(), strings.StringResolver.resolve("", ""), "")
        // Null or empty means nothing is pending.
        if (!jsonStr.isNullOrEmpty()) {
            CommonUtils.logIapCategory(strings.StringResolver.resolve("", "") + jsonStr)
            strings.StringResolver.resolve("", "")
            try {
                val payload = JSONObject(jsonStr)
                strings.StringResolver.resolve("", "")
                // With isFromIap false, a failed resend is stored again but schedules no further
                // retry.
                GlobalScope.launch { PayInfoReportJob(payload, false).run() }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun reportPurchase(activity: AdActivity2<*>?, from: String?, purchases: List<Purchase>?, skuId: String) {
        strings.StringResolver.resolve("", "")
        StringResolver.runTask(null, PurchaseInfoTask(activity, skuId, purchases, from))
    }
}
