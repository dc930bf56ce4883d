/*
 * Reacts to a full-screen ad changing visibility and closing. With reopenActivity set, every
 * visibility change marks the rate prompt as shown, and close clears that flag. Each time the ad
 * turns invisible, the shared fallback ad is loaded. On close with reopenActivity, FBActivity is
 * relaunched and the fallback ad's event listener is cleared.
 */
package app.rate

import android.app.Activity

import ad.providers.FallbackFullScreenAd
import ads.AdManager
import app.feedback.AppUtils
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

class AdCloseListener(
        val reopenActivity: Boolean,
        val activity: Activity?
) : AppUtils() {
    override fun onAdVisibilityChanged(visible: Boolean) {
        if (reopenActivity) {
            RateManager.rateShown = true
        }
        if (!visible) {
            // The shared fallback instance is created lazily here so the !! below never sees null;
            // onAdClose repeats the same check.
            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            val fallbackFullScreenAd: AdManager = FallbackFullScreenAd.instance!!
            fallbackFullScreenAd.load()
        }
    }

    override fun onAdClose() {
        // This is cleared whether or not reopenActivity is set, so rateShown is false after any
        // close.
        RateManager.rateShown = false
        if (reopenActivity) {
            FBActivity.Launcher2.start(
                    activity,
                    BaseApp.retryCount,
                    RateManager.getRateTypeCode(),
                    null
            )

            if (FallbackFullScreenAd.instance == null) {
                FallbackFullScreenAd.instance = FallbackFullScreenAd()
            }
            val fallbackFullScreenAd: AdManager = FallbackFullScreenAd.instance!!
            // This runs after the relaunch and leaves the shared ad with no listener until another
            // is assigned.
            fallbackFullScreenAd.adEventListener = null
        }
    }
}
