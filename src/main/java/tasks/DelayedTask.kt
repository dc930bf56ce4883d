package tasks

import android.view.View
import app.cast.ui.AppInfoFragment
import app.cast.ui.HomeFragment
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import app.binding.ListScreenBinding

/**
 * The app's shared posted runnable: [kind] selects what is done to [target] when it runs
 * (the screens post it on their views, handlers or UI thread).
 */
class DelayedTask(
    @JvmField val target: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    constructor(target: Any?, kind: Int) : this(target, null, null, kind)

    constructor(kind: Int, target: Any?, flag: Boolean) : this(target, flag, null, kind)

    override fun run() {
        when (kind) {
            2 -> {
                // Brand list still loading after the wait: stop and show what there is (or the retry view).
                val activity = target as BrandListActivity
                if (activity.loading) {
                    activity.loading = false
                    activity.showBrands(second as Boolean)
                }
            }
            // The brand's remotes are loaded (RemoteTestActivity.RemoteListCallback): show them
            9 -> (target as RemoteTestActivity).showResult()
            5 -> ((target as CastDeviceSwitchActivity).binding as ListScreenBinding).itemList.adapter?.notifyDataSetChanged()
            14 -> (target as RepeatSheetDialog).adapter?.notifyDataSetChanged()
            19 -> (target as AppInfoFragment).adapter?.notifyDataSetChanged()
            20 -> (target as HomeFragment).adapter?.notifyDataSetChanged()
            23 -> (target as View).requestLayout()
            else -> throw IllegalStateException("DelayedTask: no task of kind $kind")
        }
    }
}
