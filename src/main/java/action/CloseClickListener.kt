package action

import android.app.Activity
import android.view.View

/** A screen's close button (kind 4: the IAP offer page): finishes it. */
class CloseClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
