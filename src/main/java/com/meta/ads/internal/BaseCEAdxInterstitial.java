/*
 * Adapts a Google Ad Manager interstitial to the mediation interstitial interface in two phases.
 * loadInterstitialAd checks the "parameter" server value and starts an asynchronous
 * AdManagerInterstitialAd load. On success it stores the loaded ad and the callback returned by
 * onSuccess, then attaches an AdxInterstitialFullScreenListener built from this instance. showAd
 * later presents the stored ad on an Activity, or reports a show failure through the stored
 * callback. getAdCallback exposes that callback to other classes.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public abstract class BaseCEAdxInterstitial extends BaseCEAdapter implements MediationInterstitialAd {
    /** The mediation callback of the shown ad (null until the load succeeded). */
    public MediationInterstitialAdCallback getAdCallback() {
        return mediationInterstitialAdCallback;
    }



    /**
     * Set only in onAdLoaded, and read by showAd.
     */
    private AdManagerInterstitialAd interstitialAd;
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> adLoadCallback) {
        Context context = adConfiguration.getContext();
        try {
            String placementId = adConfiguration.getServerParameters().getString("parameter");
            // An empty or missing placement fails with code 1 before any request is made.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(1, getTag() + ": Invalid serverParameter", getTag());
                adLoadCallback.onFailure(error);
                return;
            }

            DeviceTypes.getInstance().log(getTag() + ":load " + placementId);
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(context, placementId, adRequest, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                    super.onAdLoaded(ad);
                    DeviceTypes.getInstance().log(getTag() + ":onAdLoaded");
                    interstitialAd = ad;
                    // onSuccess runs before the full-screen listener is attached, so
                    // mediationInterstitialAdCallback is already set when that listener receives
                    // this instance.
                    mediationInterstitialAdCallback = adLoadCallback.onSuccess(BaseCEAdxInterstitial.this);
                    interstitialAd.setFullScreenContentCallback(new AdxInterstitialFullScreenListener(BaseCEAdxInterstitial.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    DeviceTypes.getInstance().log(getTag() + ":onAdFailedToLoad");
                    // Keeps the SDK's error code and prefixes its message with the tag, for
                    // example "T:m" for tag "T" and message "m".
                    AdError adError = new AdError(error.getCode(), getTag() + ":" + error.getMessage(), getTag());
                    adLoadCallback.onFailure(adError);
                }
            });
        } catch (Throwable e) {
            // A throwable during setup becomes a load failure with code 1 instead of propagating
            // to mediation.
            DeviceTypes.getInstance().log(getTag() + ":load error:" + e.getMessage());
            AdError error = new AdError(1, getTag() + ":load error:" + e.getMessage(), getTag());
            adLoadCallback.onFailure(error);
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        DeviceTypes.getInstance().log(getTag() + ":showAd");
        // Showing needs an Activity. Any other context fails with code 0, but only when a load has
        // succeeded; otherwise there is no callback to tell, and the call just returns.
        if (!(context instanceof Activity)) {
            if (mediationInterstitialAdCallback != null) {
                AdError error = new AdError(0, getTag() + ": context is not activity", getTag());
                mediationInterstitialAdCallback.onAdFailedToShow(error);
            }
            return;
        }

        if (interstitialAd != null) {
            // The cast holds because non-Activity contexts returned above.
            interstitialAd.show((Activity) context);
        } else {
            if (mediationInterstitialAdCallback != null) {
                // A missing ad is reported with code 9, distinct from code 0 for the wrong
                // context.
                AdError error = new AdError(9, getTag() + ": interstitialAd = null", getTag());
                mediationInterstitialAdCallback.onAdFailedToShow(error);
            }
        }
    }

}
