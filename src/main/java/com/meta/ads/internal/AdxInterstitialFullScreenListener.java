package com.meta.ads.internal;

import am.DeviceTypes;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards the full-screen events of a loaded Ad Manager interstitial to its mediation callback; each event is
 * dropped while the adapter has no mediation callback.
 */
public final class AdxInterstitialFullScreenListener extends FullScreenContentCallback {
    public final BaseCEAdxInterstitial adapter;

    public AdxInterstitialFullScreenListener(BaseCEAdxInterstitial adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        DeviceTypes.getInstance().log(adapter.getTag() + ":onAdDismissedFullScreenContent");
        if (adapter.getAdCallback() != null) {
            adapter.getAdCallback().onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        DeviceTypes.getInstance().log(adapter.getTag() + ":onAdFailedToShowFullScreenContent");
        if (adapter.getAdCallback() != null) {
            adapter.getAdCallback().onAdFailedToShow(adError);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        DeviceTypes.getInstance().log(adapter.getTag() + ":onAdShowedFullScreenContent");
        if (adapter.getAdCallback() != null) {
            adapter.getAdCallback().onAdOpened();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        DeviceTypes.getInstance().log(adapter.getTag() + ":onAdImpression");
        if (adapter.getAdCallback() != null) {
            adapter.getAdCallback().reportAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        DeviceTypes.getInstance().log(adapter.getTag() + ":onAdClicked");
        if (adapter.getAdCallback() != null) {
            adapter.getAdCallback().reportAdClicked();
        }
    }
}
