package app.listeners

import android.view.View
import remote.control.tv.universal.forall.roku.activity.PayActivity
import strings.StringResolver

/** PayActivity: kind 0 is the close button, kind 1 the lifetime plan of the review style. */
class PayClickListener(private val activity: PayActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                activity.logPurchaseHint(StringResolver.resolve("", ""))
                activity.handleOptionClick(StringResolver.resolve("", ""))
            }
        }
    }
}
