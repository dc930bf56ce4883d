/*
 * Works like AdCloseCallback but is tied to the FullScreenAd singleton. A visibility change
 * reporting not ready starts a new FullScreenAd load. After a close with showAfterClose, it
 * launches FBActivity and then detaches itself as the singleton's listener.
 */
package app.rate;

import android.app.Activity;

import ad.providers.FullScreenAd;
import app.feedback.AppUtils;
import remote.control.tv.universal.forall.roku.activity.FBActivity;
import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class AdCloseRateCallback extends AppUtils {
    public final boolean showAfterClose;
    public final Activity activity;

    public AdCloseRateCallback(
            final boolean showAfterClose,
            final Activity activity
    ) {
        this.showAfterClose = showAfterClose;
        this.activity = activity;
    }

    @Override
    public final void onAdVisibilityChanged(boolean isReady) {
        if (showAfterClose) {
            RateManager.rateShown = true;
        }
        // isReady false starts a fresh load so an ad can be shown next time, and this runs
        // whatever showAfterClose is.
        if (!isReady) {
            FullScreenAd.Companion.getInstance().load();
        }
    }

    @Override
    public final void onAdClose() {
        RateManager.rateShown = false;
        if (showAfterClose) {
            final int retryCode = BaseApp.retryCount;
            final int rateType = RateManager.getRateTypeCode();
            FBActivity.Launcher.start(activity, retryCode, rateType, null);
            // The listener is cleared only after FBActivity starts, so later FullScreenAd events
            // stop reaching this callback; without showAfterClose it stays attached.
            FullScreenAd.Companion.getInstance().listener = null;
        }
    }
}
