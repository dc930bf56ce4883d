package com.meta.ads.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;

/** Forwards the full-screen events of a loaded Ad Manager rewarded ad to its mediation callback. */
public final class AdxRewardedFullScreenListener extends FullScreenCallbackForwarder {
    public final BaseCEAdxRewarded adapter;

    public AdxRewardedFullScreenListener(BaseCEAdxRewarded adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    MediationAdCallback callback() {
        return adapter.getAdCallback();
    }

    @Override
    void failedToShow(@NonNull AdError adError) {
        adapter.getAdCallback().onAdFailedToShow(adError);
    }
}
