package app.rate

import android.content.Context

/**
 * billing2.BillingHelper under the name the app.rate callers use. A type alias cannot reach the
 * nested PurchaseChecker, so this forwards to it.
 */
object BillingHelper {
    @JvmStatic
    fun isSupported(context: Context?): Boolean = billing2.BillingHelper.isSupported(context)

    @JvmStatic
    fun isPurchased(context: Context?): Boolean = billing2.BillingHelper.isPurchased(context)

    @JvmField
    val PurchaseChecker = billing2.BillingHelper.PurchaseChecker
}
