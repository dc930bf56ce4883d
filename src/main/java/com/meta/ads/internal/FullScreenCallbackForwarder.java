package com.meta.ads.internal;

import am.DeviceTypes;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationAdCallback;

/**
 * Forwards the full-screen events of a loaded ad to its adapter's mediation callback, logged under the
 * adapter's tag; each event is dropped while the adapter has no mediation callback.
 */
abstract class FullScreenCallbackForwarder extends FullScreenContentCallback {
    private final BaseCEAdapter adapter;

    FullScreenCallbackForwarder(BaseCEAdapter adapter) {
        this.adapter = adapter;
    }

    /** The adapter's mediation callback, or null while it has none. */
    abstract MediationAdCallback callback();

    /** Tells the mediation callback that the ad failed to show. */
    abstract void failedToShow(@NonNull AdError adError);

    private MediationAdCallback logged(String event) {
        DeviceTypes.getInstance().log(adapter.getTag() + ":" + event);
        return callback();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        MediationAdCallback callback = logged("onAdDismissedFullScreenContent");
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (logged("onAdFailedToShowFullScreenContent") != null) {
            failedToShow(adError);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        MediationAdCallback callback = logged("onAdShowedFullScreenContent");
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        MediationAdCallback callback = logged("onAdImpression");
        if (callback != null) {
            callback.reportAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        MediationAdCallback callback = logged("onAdClicked");
        if (callback != null) {
            callback.reportAdClicked();
        }
    }
}
