package app.rate

import android.content.Context
import billing2.BillingHelper

/** Whether premium is owned, as BillingHelper.isSupported tells. */
object SupportChecker {
    @JvmStatic
    fun isSupported(context: Context?): Boolean = BillingHelper.isSupported(context)
}
