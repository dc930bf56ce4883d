package checks

import android.content.Context
import billing2.BillingHelper

/** Whether the screens' reports are sent: the same premium check the other screens make (BillingHelper.isSupported). */
object AppChecks {
    @JvmStatic
    fun isAvailable(context: Context?): Boolean = BillingHelper.isSupported(context)
}
