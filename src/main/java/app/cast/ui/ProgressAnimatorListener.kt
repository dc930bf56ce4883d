/*
 * Mirrors an integer ValueAnimator onto a loading screen's progress bar, percentage label and
 * divider width. A value equal to the fragment's stored counter is skipped.
 */
package app.cast.ui

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoadingBinding
import remote.control.tv.universal.forall.roku.R

class ProgressAnimatorListener(val progressView: IrCheckFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val cur = animation.animatedValue as Int
        if (progressView.counter == cur) {
            return
        }

        progressView.counter = cur
        val binding = (progressView.binding as LoadingBinding)
        // If either view is missing, this returns after counter has already been set, so that
        // value is never drawn.
        val loadingProgress = binding.progressBar ?: return
        val progressTxt = binding.statusText ?: return

        // The divider width set below works like this: a 400 px bar at 50, an 88 px dp_88 offset
        // and a 60 px label give 200 + 88 − 30 = 258 px.
        loadingProgress.progress = cur
        progressTxt.text = "${progressView.counter}%"

        if (progressView.pendingLayoutParams == null) {
            progressView.pendingLayoutParams =
                binding.divider.layoutParams as ConstraintLayout.LayoutParams
        }

        // Keeps the divider aligned with the centre of the percentage text
        progressView.pendingLayoutParams?.width = (loadingProgress.width * progressView.counter / 100.0f +
                progressView.resources.getDimensionPixelOffset(R.dimen.dp_88) -
                progressTxt.width / 2.0f).toInt()
    }
}
