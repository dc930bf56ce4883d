/*
 * FullScreenCallbackForwarder logs each event under the adapter's tag and forwards it only while
 * callback() returns non-null. This subclass supplies both hooks from its BaseCEAdxInterstitial
 * adapter.
 */
package com.meta.ads.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;

/** Forwards the full-screen events of a loaded Ad Manager interstitial to its mediation callback. */
public final class AdxInterstitialFullScreenListener extends FullScreenCallbackForwarder {
    public final BaseCEAdxInterstitial adapter;

    public AdxInterstitialFullScreenListener(BaseCEAdxInterstitial adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    MediationAdCallback callback() {
        return adapter.getAdCallback();
    }

    @Override
    void failedToShow(@NonNull AdError adError) {
        // The base class calls this only after callback() returned non-null; getAdCallback is read
        // again here.
        adapter.getAdCallback().onAdFailedToShow(adError);
    }
}
