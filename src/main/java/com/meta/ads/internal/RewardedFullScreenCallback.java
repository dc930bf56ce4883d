/*
 * Plugs a BaseCEAdRewarded adapter into FullScreenCallbackForwarder. callback() and failedToShow
 * both read the adapter's current mediation callback, and the base class drops events while it is
 * null.
 */
package com.meta.ads.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;

/** Forwards the full-screen events of a loaded rewarded ad to its mediation callback. */
public final class RewardedFullScreenCallback extends FullScreenCallbackForwarder {
    public final BaseCEAdRewarded adapter;

    public RewardedFullScreenCallback(BaseCEAdRewarded adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    MediationAdCallback callback() {
        return adapter.getAdCallback();
    }

    @Override
    void failedToShow(@NonNull AdError adError) {
        // The base class calls this only after callback() returned non-null.
        adapter.getAdCallback().onAdFailedToShow(adError);
    }
}
