package app.cast.ui

import android.view.View
import app.media.OnboardingDialog

class HideProgressCallback(private val owner: WebHomeFragment) : OnboardingDialog.OnFinishListener {
    override fun onFinish() {
        owner.binding?.toolbar?.visibility = View.GONE
    }
}
