/*
 * Runnable that drives layout and error-state updates for a WifiSearchFragment, picked by action.
 * With 0 it logs the interface state and hands off to DelayedUiTask on the UI thread. With 1 it
 * resizes the rows of the MainBinding layout, either by clamping fixed pixel heights or by
 * switching the rows to weighted ConstraintSet heights. Any other value shows the prompt dialog's
 * error and schedules a SharedTask for the pending device.
 */
package app.cast.ui

import strings.StringResolver
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.MainBinding
import app.util.CommonUtils
import remote.control.tv.universal.forall.roku.R
import vo.NetworkUtils

class LayoutUpdater(
    private val fragment: WifiSearchFragment,
    private val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                CommonUtils.logActivity(
                    StringResolver.decode("", "") + NetworkUtils.hasUpInterface(),
                )
                StringResolver.decode("", "")
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    // Nothing is posted once the fragment is detached, and the hand-off goes
                    // through runOnUiThread.
                    hostActivity.runOnUiThread(DelayedUiTask(fragment, 2))
                }
            }

            1 -> {
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    val searchView = (fragment.binding as MainBinding).topView
                    // topView is clamped only when it is taller than dp_96 in pixels. Equal or
                    // smaller heights take the weighted path below.
                    if (searchView.height > hostActivity.resources.getDimensionPixelOffset(R.dimen.dp_96)) {
                        var lp = searchView.layoutParams
                        lp.height = hostActivity.resources.getDimensionPixelOffset(R.dimen.dp_96)
                        // Assigning layoutParams back makes the view pick up the new height, and
                        // requestLayout schedules a new layout pass.
                        searchView.layoutParams = lp
                        searchView.requestLayout()
                        var llp = (fragment.binding as MainBinding).middleView.layoutParams
                        // middleView, bottomView and lowerView are each fixed to the dp_82 offset,
                        // which getDimensionPixelOffset truncates to whole pixels.
                        llp.height = hostActivity.resources.getDimensionPixelOffset(R.dimen.dp_82)
                        (fragment.binding as MainBinding).middleView.layoutParams = llp
                        (fragment.binding as MainBinding).middleView.invalidate()
                        llp = (fragment.binding as MainBinding).bottomView.layoutParams
                        llp.height = hostActivity.resources.getDimensionPixelOffset(R.dimen.dp_82)
                        (fragment.binding as MainBinding).bottomView.layoutParams = llp
                        (fragment.binding as MainBinding).bottomView.invalidate()
                        llp = (fragment.binding as MainBinding).lowerView.layoutParams
                        llp.height = hostActivity.resources.getDimensionPixelOffset(R.dimen.dp_82)
                        (fragment.binding as MainBinding).lowerView.layoutParams = llp
                        (fragment.binding as MainBinding).lowerView.invalidate()
                    } else {
                        (fragment.binding as MainBinding).topView.invalidate()
                        (fragment.binding as MainBinding).middleView.invalidate()
                        (fragment.binding as MainBinding).bottomView.invalidate()
                        (fragment.binding as MainBinding).lowerView.invalidate()
                        (fragment.binding as MainBinding).rootLayout.requestLayout()
                        (fragment.binding as MainBinding).rootLayout.invalidate()
                        // The clone copies the current constraints of rootLayout's children. Edits
                        // touch only the set until applyTo, so clone must come first and applyTo
                        // last.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone((fragment.binding as MainBinding).rootLayout)
                        var layoutParams =
                            constraintSet.getConstraint((fragment.binding as MainBinding).titleView.id).layout
                        // A ConstraintSet height of 0 means match-constraint, which verticalWeight
                        // needs in order to take effect.
                        layoutParams.mHeight = 0
                        // Within a vertical chain of these five views, space is split by weight
                        // out of 35+82+96+82+22 = 317. titleView gets 35/317, about 11 percent,
                        // and topView gets 96/317, about 30 percent. bottomView is given no weight
                        // and keeps its cloned constraints.
                        layoutParams.verticalWeight = 35f
                        layoutParams = constraintSet.getConstraint((fragment.binding as MainBinding).middleView.id).layout
                        layoutParams.mHeight = 0
                        layoutParams.verticalWeight = 82f
                        layoutParams = constraintSet.getConstraint((fragment.binding as MainBinding).topView.id).layout
                        layoutParams.mHeight = 0
                        layoutParams.verticalWeight = 96f
                        layoutParams = constraintSet.getConstraint((fragment.binding as MainBinding).lowerView.id).layout
                        layoutParams.mHeight = 0
                        layoutParams.verticalWeight = 82f
                        layoutParams = constraintSet.getConstraint((fragment.binding as MainBinding).labelView.id).layout
                        layoutParams.mHeight = 0
                        layoutParams.verticalWeight = 22f
                        // Writes the edited constraints back to rootLayout's children, replacing
                        // those that were cloned.
                        constraintSet.applyTo((fragment.binding as MainBinding).rootLayout)
                    }
                }
            }

            else -> {
                val promptDialog = fragment.promptDialog
                if (promptDialog != null) {
                    // The error is shown whenever a dialog exists, even if nothing is scheduled
                    // below.
                    promptDialog.setErrorVisible(true)
                }
                val service = fragment.pendingDevice
                val handler = fragment.uiHandler
                // Both the pending device and the handler must be non-null. Only then is
                // SharedTask with code 11 posted, to run 500 ms later on that handler.
                if (service != null && handler != null) {
                    handler.postDelayed(com.vungle.ads.internal.SharedTask(11, fragment, service), 500L)
                }
            }
        }
    }
}
