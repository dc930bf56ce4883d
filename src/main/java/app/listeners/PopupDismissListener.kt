/*
 * Turns the search popup's close icon back when the popup closes. It clears the activity's
 * popupShowing flag, then rotates closeIcon to 0 degrees from 180 or -180, depending on
 * popupAbove.
 */
package app.listeners

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.PopupWindow
import app.binding.SearchLayoutBinding
import remote.control.tv.universal.forall.roku.activity.FBActivity

class PopupDismissListener(val activity: FBActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.popupShowing = false
        // The start angles here match the end angles PopupPositionRunnable uses for the same
        // popupAbove value, so the icon turns back the way it came.
        if (activity.popupAbove) {
            val rotateBack = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300
                // fillAfter keeps the final angle once the 300 ms animation ends, so the icon does
                // not snap back.
                fillAfter = true
            }
            (activity.binding as SearchLayoutBinding).closeIcon.startAnimation(rotateBack)
        } else {
            val rotateBack = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300
                fillAfter = true
            }
            (activity.binding as SearchLayoutBinding).closeIcon.startAnimation(rotateBack)
        }
    }
}
