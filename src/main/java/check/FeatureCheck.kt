package check

import android.content.Context
import billing2.BillingHelper

/** Whether the premium features are on: premium is owned (BillingHelper.isSupported). */
object FeatureCheck {
    @JvmStatic
    fun isEnabled(context: Context?): Boolean = BillingHelper.isSupported(context)
}
