package checks

import android.content.Context
import billing2.BillingHelper

/** Checks made on the app context before ad unit ids are handed out. */
object ContextChecks {

    /** A paying (ad-free) user gets no ad units. */
    @JvmStatic
    fun isExcluded(context: Context?): Boolean = BillingHelper.isSupported(context)
}
