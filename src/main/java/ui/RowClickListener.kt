package ui

import android.view.View
import remote.control.tv.universal.forall.roku.activity.IapOffActivity
import strings.StringResolver

/** The IAP offer page's yearly plan (kind 4): buys it. */
class RowClickListener(private val activity: IapOffActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onPlanClicked(StringResolver.resolve("", ""))
    }
}
