package action

import android.view.View
import remote.control.tv.universal.forall.roku.activity.IapOffActivity
import strings.StringResolver

/** The IAP offer page's lifetime plan (kind 5): buys it. */
class PlanClickListener(private val activity: IapOffActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onPlanClicked(StringResolver.resolve("", ""))
    }
}
