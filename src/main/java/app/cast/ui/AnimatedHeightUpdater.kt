/*
 * Sets a view's height from the animated value on every ValueAnimator frame, then posts a
 * DelayedTask to the view even when it has no layout params yet.
 */
package app.cast.ui

import android.animation.ValueAnimator
import android.view.View
import tasks.DelayedTask

class AnimatedHeightUpdater(private val target: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val lp = this.target.layoutParams
        if (lp != null) {
            val value = animation.animatedValue
            // Parsing the string form accepts both Int and Float animators; toInt() truncates, so
            // 12.7 becomes a height of 12.
            val height = value.toString().toFloat()
            lp.height = height.toInt()
        }
        this.target.post(DelayedTask(this.target, 23))
    }
}
