package actions

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads3.AdsCallback
import app.brands.AdManager
import remote.control.tv.universal.forall.roku.R

/**
 * The rest-notice dialog's ad callback (kind 10, the one kind made): once the dialog's ad was shown
 * or could not be (BottomDialog2.expanded is set), the open dialog grows to its full height.
 */
class DialogAction(private val kind: Int, private val manager: AdManager, private val activity: Activity) : AdsCallback {
    override fun onDone() {
        val dialog = manager.dialog ?: return
        if (activity.isFinishing || activity.isDestroyed || !dialog.isShowing) return
        val rootview = dialog.findViewById<ConstraintLayout>(R.id.rootview) ?: return
        rootview.layoutParams.height = dialog.maxHeight
        rootview.requestLayout()
    }
}
