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
    val tagAppPackage = StringResolver.resolve("", "")
    val tagVersion = StringResolver.resolve("", "")
    val tagPayload = StringResolver.resolve("", "")
    val tagPlatform = StringResolver.resolve("", "")

    fun variantLabel(): String {
        return when (BuildInfo.variant) {
            0 -> StringResolver.resolve("", "")
            1 -> StringResolver.resolve("", "")
            2 -> StringResolver.resolve("", "")
            3 -> StringResolver.resolve("", "")
            else -> StringResolver.resolve("", "")
        }
    }

    fun sendPendingReport() {
        val jsonStr = PrefsCache.getString2(AppContext.get(), StringResolver.resolve("", ""), "")
        if (!jsonStr.isNullOrEmpty()) {
            CommonUtils.logIapCategory(StringResolver.resolve("", "") + jsonStr)
            StringResolver.resolve("", "")
            try {
                val payload = JSONObject(jsonStr)
                StringResolver.resolve("", "")
                GlobalScope.launch { PayInfoReportJob(payload, false).run() }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun reportPurchase(activity: AdActivity2?, from: String?, purchases: MutableList<Purchase>?, skuId: String) {
        StringResolver.resolve("", "")
        StringResolver.runTask(null, PurchaseInfoTask(activity, skuId, purchases, from))
    }
}
