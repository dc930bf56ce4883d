/*
 * Listens to the rate flow's interstitial ad. When showAfterClose is set, each visibility change
 * marks RateManager.rateShown. An ad reported not ready starts a fresh load. On close the flag
 * always clears; with showAfterClose, the feedback screen opens with the app's retry count and
 * rate type, and this callback then drops off the shared provider.
 */
package app.rate;

import android.app.Activity;

import app.feedback.AppUtils;
import remote.control.tv.universal.forall.roku.activity.FBActivity;
import remote.control.tv.universal.forall.roku.base.BaseApp;
import search.ActivitySearchProvider;

/** Close callback of the rate flow's ActivitySearchProvider ad (RateManager.showInterstitial). */
public final class AdCloseFeedbackCallback extends AppUtils {
    public final boolean showAfterClose;
    public final Activity activity;

    public AdCloseFeedbackCallback(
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
        if (!isReady) {
            ActivitySearchProvider.Companion.getInstance().load();
        }
    }

    @Override
    public final void onAdClose() {
        RateManager.rateShown = false;
        if (showAfterClose) {
            final int retryCode = BaseApp.retryCount;
            final int rateType = RateManager.getRateTypeCode();
            FBActivity.Launcher.start(activity, retryCode, rateType, null);
            // Only this path unhooks the listener; otherwise it stays attached.
            ActivitySearchProvider.Companion.getInstance().listener = null;
        }
    }
}
