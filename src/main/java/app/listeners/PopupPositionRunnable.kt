/*
 * Shows a PopupWindow above or below an anchor, depending on the room left, and spins the arrow
 * icon to match. It writes the choice to the shared shouldFlip ref and to the activity's
 * popupAbove flag, and the y offset into the shared offsets array, where PopupDismissListener
 * reads popupAbove later.
 */
package app.listeners

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import strings.StringResolver
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.FBActivity

class PopupPositionRunnable(
    val shouldFlip: Ref.BooleanRef,
    val activity: FBActivity,
    val location: IntArray,
    val anchorHeight: Int,
    val popupHeight: Int,
    anchor: AppCompatTextView,
    val offsets: IntArray,
    icon: ImageView,
    val popup: PopupWindow
) : Runnable {

    val anchor: View = anchor
    val icon: View = icon

    override fun run() {
        // Not enough room below the anchor: the popup goes above it
        this.shouldFlip.element = (activity.windowHeight - location[1] - anchorHeight) < popupHeight
        // Refreshes location with the anchor's current screen position after the room check, which
        // used the values passed in.
        anchor.getLocationOnScreen(location)
        Log.e(StringResolver.decode("", ""), StringResolver.decode("", "") + location[1])
        if (shouldFlip.element) {
            // Above the anchor, for example: anchor y 1500, popup height 400 and 10dp at 30px give
            // y = 1070.
            offsets[1] = location[1] - popupHeight - activity.getResources().getDimensionPixelOffset(R.dimen.dp_10)
            activity.popupAbove = false

            val rotate = RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300
                fillAfter = true
            }
            icon.startAnimation(rotate)
        } else {
            // Below the anchor, the popup's top lines up with the anchor's bottom edge.
            offsets[1] = location[1] + anchorHeight
            activity.popupAbove = true

            val rotate = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 300
                fillAfter = true
            }
            icon.startAnimation(rotate)
        }
        // With TOP or START gravity, the offsets are window coordinates measured from the
        // top-start corner.
        popup.showAtLocation(this.anchor, Gravity.TOP or Gravity.START, offsets[0], offsets[1])
    }
}
