/*
 * Runnable that runs one of two deferred actions on BrandListActivity, chosen by index: 0 opens
 * MainActivity and closes the list, and any other index shows the no-brand layout.
 */
package app.listeners

import android.view.View
import app.binding.BrandListBinding
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity

class BrandListTaskRunnable(val activity: BrandListActivity, val index: Int) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                MainActivity.launch(activity, 0, activity.fromHome)

                // Finishing after the launch takes the list screen off the back stack.
                activity.finish();
            }
            else -> {
                (activity.binding as BrandListBinding).noBrandLayout.root.setVisibility(View.VISIBLE)
            }
        }
    }
}
