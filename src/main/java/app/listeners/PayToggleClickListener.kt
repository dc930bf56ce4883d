package app.listeners

import android.view.View
import remote.control.tv.universal.forall.roku.activity.PayActivity
import strings.StringResolver

/** PayActivity: kind 0 is the monthly plan of the review style, kind 1 the continue button of the default style. */
class PayToggleClickListener(private val activity: PayActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.logPurchaseHint(StringResolver.resolve("", ""))
                activity.handleOptionClick(StringResolver.resolve("", ""))
            }
            else -> {
                activity.logPurchaseHint(StringResolver.resolve("", ""))
                activity.handleOptionClick(StringResolver.resolve("", ""))
            }
        }
    }
}
