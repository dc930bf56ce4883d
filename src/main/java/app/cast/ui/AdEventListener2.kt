/*
 * Handles ad events for a MirrorFragment. A failure hides the ad container and its placeholder in
 * the owner's ScreenBinding, an impression makes the owner refresh its ad, and the other events do
 * nothing.
 */
package app.cast.ui

import ads.AdEventListener
import app.base.BaseFragment
import app.binding.ScreenBinding
import app.rate.ViewUtils

class AdEventListener2(val owner: MirrorFragment) : AdEventListener {
    override fun onAdStarted() {
    }

    override fun onAdFailed() {
        val defaultValue = MirrorFragment.defaultValue
        val fragment: BaseFragment<*> = owner
        ViewUtils.hide((fragment.binding as ScreenBinding).adContainer)
        ViewUtils.hide((fragment.binding as ScreenBinding).adPlaceholder)
    }

    override fun onAdVisibilityChanged(visible: Boolean) {
    }

    override fun onAdImpression() {
        val defaultValue = MirrorFragment.defaultValue
        owner.refreshAd()
    }

    override fun onAdClose() {
    }
}
