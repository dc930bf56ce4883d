/*
 * Bottom sheet style dialog that reports option choices and closing to an optional
 * SelectionListener. The round key listeners in this package read the public listener field to
 * report choices. Every close path through dismiss notifies the listener. Each onStart restyles
 * the window: transparent background, full width, a slide-in animation, and a height capped by the
 * dp_450 dimension.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import remote.control.tv.universal.forall.roku.R

class FeedbackDialog(private val context: Context, val listener: SelectionListener?) : Dialog(context) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    interface SelectionListener {
        fun onOptionSelected(selectedOption: Int)
        fun onDismiss()
    }

    /**
     * The platform dismiss runs first, so the dialog is already closed when onDismiss fires.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        window.setBackgroundDrawableResource(R.color.transparent)
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // The value comes from screenHeight, so both ratios below are shares of the screen height.
        val screenWidth = androidx.activity.AppHelpers.screenHeight(context).toFloat()
        val desiredHeight = (screenWidth * 0.7463054f).toInt()
        val maxHeight = context.resources.getDimensionPixelOffset(R.dimen.dp_450)
        // Fall back to a taller share of the screen only when the preferred height is below the cap
        val finalHeight = if (desiredHeight < maxHeight) {
            val limitedHeight = (androidx.activity.AppHelpers.screenHeight(context).toFloat() * 0.9f).toInt()
            // Example with a 1350 px cap: a 1200 px screen gives 895 below the cap, then 1080, so
            // the height is 1080; a 2000 px screen gives 1492, so the height is the 1350 cap.
            if (limitedHeight >= maxHeight) maxHeight else limitedHeight
        } else {
            maxHeight
        }
        layoutParams.height = finalHeight

        window.setWindowAnimations(R.style.dialog_bottom_in)
        window.attributes = layoutParams
    }
}
