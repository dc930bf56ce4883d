package com.meta.ads.internal;

import am.DeviceTypes;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards the full-screen events of a loaded interstitial to its mediation callback.
 */
public final class InterstitialFullScreenListener extends FullScreenContentCallback {
    /**
     * The holder's interstitial must be non-null whenever an event fires, since every method below
     * dereferences it. getAdCallback is called at each event, so a callback set after this
     * listener was built is still reached.
     */
    public final BaseCEAdInterstitial.InterstitialCallbackHolder interstitialCallback;

    public InterstitialFullScreenListener(BaseCEAdInterstitial.InterstitialCallbackHolder interstitialCallbackHolder) {
        interstitialCallback = interstitialCallbackHolder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Each event is logged with the interstitial's tag before anything is forwarded.
        DeviceTypes.getInstance().log(interstitialCallback.interstitial.getTag() + ":onAdDismissedFullScreenContent");
        // Dismissal maps to onAdClosed; with no callback yet, the event is only logged.
        if (interstitialCallback.interstitial.getAdCallback() != null) {
            interstitialCallback.interstitial.getAdCallback().onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        DeviceTypes.getInstance().log(interstitialCallback.interstitial.getTag() + ":onAdFailedToShowFullScreenContent");
        if (interstitialCallback.interstitial.getAdCallback() != null) {
            // The SDK's show error is passed on unchanged, with no tag prefix.
            interstitialCallback.interstitial.getAdCallback().onAdFailedToShow(adError);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        DeviceTypes.getInstance().log(interstitialCallback.interstitial.getTag() + ":onAdShowedFullScreenContent");
        if (interstitialCallback.interstitial.getAdCallback() != null) {
            // The ad appearing on screen is reported as opened.
            interstitialCallback.interstitial.getAdCallback().onAdOpened();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        DeviceTypes.getInstance().log(interstitialCallback.interstitial.getTag() + ":onAdImpression");
        if (interstitialCallback.interstitial.getAdCallback() != null) {
            // Impressions are forwarded separately from the open reported when the ad is shown.
            interstitialCallback.interstitial.getAdCallback().reportAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        DeviceTypes.getInstance().log(interstitialCallback.interstitial.getTag() + ":onAdClicked");
        if (interstitialCallback.interstitial.getAdCallback() != null) {
            // Clicks go to reportAdClicked only; no departure from the application is reported
            // here.
            interstitialCallback.interstitial.getAdCallback().reportAdClicked();
        }
    }
}
