/*
 * Gates banner loading and showing on BillingHelper.isSupported and a screen width above 480
 * pixels, then hands the work to BannerAdController's loadAd2 and showAd. loadBanner attaches a
 * ControllerAdListener that passes load, show and error events on to the optional listener2
 * callback, which destroyAd clears before delegating to the parent.
 */
package ads

import strings.StringResolver
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.BannerAdController
import billing2.BillingHelper

abstract class AdController : BannerAdController() {
    var listener2: Callback? = null

    override fun destroyAd(ctx: Context) {
        listener2 = null
        super.destroyAd(ctx)
    }

    abstract val adKey: String

    /**
     * Compares raw pixel width, not density-independent width: a 720-pixel-wide phone returns
     * true, a 480-pixel one returns false.
     */
    fun isTablet(ctx: Context): Boolean {
        return ctx.resources.displayMetrics.widthPixels > 480
    }

    fun load(activity: Activity) {
        loadBanner(activity, null)
    }

    /**
     * Synchronized so concurrent callers cannot interleave the reset and the listener replacement.
     * reset runs whenever isSupported is false, even when the width check then returns early.
     */
    @Synchronized
    fun loadBanner(activity: Activity?, container: LinearLayout?) {
        if (!BillingHelper.isSupported(activity)) {
            reset()
            if (activity == null || !isTablet(activity)) {
                return
            }
            StringResolver.resolve("", "")
            val prefix = adKey + StringResolver.resolve("", "")
            StringResolver.resolve("", "")
            listener = ControllerAdListener(this)
            StringResolver.resolve("", "")
            val msg = adKey + StringResolver.resolve("", "") +
                    getAdTag() + StringResolver.resolve("", "") +
                    getAdUnitId(activity)
            StringResolver.resolve("", "")
            BannerAdController.loadAd2(this, activity, container)
        }
    }

    fun showIn(activity: Activity?, container: ViewGroup?) {
        StringResolver.resolve("", "")
        if (activity == null || !isTablet(activity) || BillingHelper.isSupported(activity)) {
            return
        }
        showAd(activity, container ?: return)
    }

    abstract fun reset()

    abstract class Callback {
        open fun onError() {}
        open fun onLoaded() {}
        open fun onShown() {}
    }
}
