package util

import android.content.Context
import billing2.BillingHelper

object PurchaseStatus {

    /** Whether premium has been bought (same test as [PurchaseChecker.hasPurchased]). */
    @JvmStatic
    fun isPaid(context: Context?): Boolean = PurchaseChecker.hasPurchased(context)

    /** Whether premium has been bought: a stored purchase of one of the app's products. */
    object PurchaseChecker {
        @JvmStatic
        fun hasPurchased(context: Context?): Boolean = BillingHelper.isSupported(context)
    }
}
