package ads

import android.content.Context
import billing2.BillingHelper
import da.AppContext

/** Whether ads are off: premium (a stored purchase, see BillingHelper) removes them. */
object AdFreeChecker {

    @JvmStatic
    fun isAdFree(context: Context?): Boolean = BillingHelper.isSupported(context)

    /** The same for the app's own context. */
    @JvmStatic
    fun isAdFree(): Boolean = isAdFree(AppContext.requireContext())

    /** Ads off for every screen (premium owned). */
    @JvmStatic
    fun isAdFreeForAll(): Boolean = isAdFree()
}
