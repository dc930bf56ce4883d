package util

import android.content.Context
import app.rate.PurchaseChecker

/** Whether the free trial lets the user use premium features now. */
object FreeTrial {
    @JvmStatic
    fun isActive(context: Context): Boolean = PurchaseChecker.check(context)
}
