/*
 * On each animation frame, copies the animator's current Int value into the sliding view's left
 * margin, using 0 when the value is not an Int.
 */
package app.cast.ui

import android.animation.ValueAnimator
import android.view.ViewGroup
import app.binding.ScreenBinding

class MarginAnimatorListener(val owner: MirrorFragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val defaultValue = MirrorFragment.defaultValue
        val fragment = owner
        val leftMargin = (valueAnimator.animatedValue as? Int) ?: 0
        val layoutParams = (fragment.binding as ScreenBinding).slidingView?.layoutParams as? ViewGroup.MarginLayoutParams
        // The layout params are assigned back to the view so it lays out again with the new
        // margin; this does nothing when the view or its margin params are absent.
        layoutParams?.leftMargin = leftMargin
        (fragment.binding as ScreenBinding).slidingView?.layoutParams = layoutParams
    }
}
