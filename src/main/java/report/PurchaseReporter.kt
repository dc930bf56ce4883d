package report

import android.content.Context
import app.iap.report.PurchaseInfoTask
import com.android.billingclient.api.Purchase
import strings.StringResolver

/** Reports a purchase made on [context]'s screen (plan [from], product [sku]), as IapReporter does for the pay pages. */
object PurchaseReporter {
    @JvmStatic
    fun report(context: Context?, from: String?, purchases: List<Purchase>?, sku: String) {
        StringResolver.runTask(null, PurchaseInfoTask(context, sku, purchases, from))
    }
}
