package listeners

import ads.BaseActivityAd
import remote.control.tv.universal.forall.roku.activity.ExplainActivity

/** The explain screen's card ad: once it has loaded, the screen shows it. */
class HistoryLoadTask(private val activity: ExplainActivity) : BaseActivityAd.ActivityAdCallback {
    override fun onAdShown() {
        if (!activity.isFinishing) activity.showAd()
    }

    override fun onAdFailed() {}

    override fun onAdClosed() {}

    override fun onAdVisibilityChanged() {}
}
