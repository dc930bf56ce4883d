/*
 * When the onboarding dialog finishes, hides the owner's toolbar through a FragmentListBinding
 * cast.
 */
package app.cast.ui

import android.view.View
import app.binding.FragmentListBinding
import app.media.OnboardingDialog

class HideProgressCallback(private val owner: WebHomeFragment) : OnboardingDialog.OnFinishListener {
    override fun onFinish() {
        (owner.binding as FragmentListBinding).toolbar.visibility = View.GONE
    }
}
