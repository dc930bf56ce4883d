/*
 * Wraps a Google Ad Manager banner so mediation can load and display it. loadBannerAd reads the ad
 * unit from the server parameter "parameter", builds an AdManagerAdView for it and starts an
 * asynchronous request. The outcome reaches the mediation load callback through the view's
 * AdListener. On success, the callback returned by onSuccess is kept, and later impression, open,
 * click and close events are forwarded to it. getView hands mediation the view created by the most
 * recent load.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import hi.AdDebugConfig;

public abstract class BaseCEAdxBanner extends BaseCEAdapter implements MediationBannerAd {

    /**
     * Replaced on each loadBannerAd call that passes the placement check, and null before the
     * first such call.
     */
    private AdManagerAdView adView;

    /**
     * Set only in onAdLoaded. Until then, the listener's event forwards skip the null callback and
     * only log.
     */
    private MediationBannerAdCallback mediationBannerAdCallback;

    @NonNull
    @Override
    public View getView() {
        // Logs only when the debug flag is on; the view is returned either way.
        if (AdDebugConfig.enabled) Log.e("ad_log", "getView");
        return adView;
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback) {
        Context context = adConfiguration.getContext();
        try {
            // A missing key yields null, which TextUtils.isEmpty treats like an empty string, so
            // either case fails with code 1 before any view is made.
            String placementId = adConfiguration.getServerParameters().getString("parameter");
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(1, getTag() + ": Invalid serverParameter", getTag());
                adLoadCallback.onFailure(error);
                return;
            }
            DeviceTypes.getInstance().log(getTag() + ":load");
            // The size comes from the mediation configuration, and the ad unit from the server
            // parameter.
            adView = new AdManagerAdView(context);
            adView.setAdSize(adConfiguration.getAdSize());
            adView.setAdUnitId(placementId);
            DeviceTypes.getInstance().log(getTag() + ":" + adView.getAdUnitId());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DeviceTypes.getInstance().log(getTag() + ":onAdLoaded");
                    // The callback that onSuccess returns is what lets the other listener methods
                    // forward events, so it must be stored here.
                    mediationBannerAdCallback = adLoadCallback.onSuccess(BaseCEAdxBanner.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    DeviceTypes.getInstance().log(getTag() + ":onAdFailedToLoad");
                    // Keeps the SDK's error code and prefixes its message with the tag. For
                    // example, tag "T" and message "m" give "T:m".
                    AdError adError = new AdError(error.getCode(), getTag() + ":" + error.getMessage(), getTag());
                    adLoadCallback.onFailure(adError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DeviceTypes.getInstance().log(getTag() + ":onAdImpression");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    DeviceTypes.getInstance().log(getTag() + ":onAdOpened");
                    if (mediationBannerAdCallback != null) {
                        // An open is reported to mediation as both an open and a departure from
                        // the application, in that order.
                        mediationBannerAdCallback.onAdOpened();
                        mediationBannerAdCallback.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DeviceTypes.getInstance().log(getTag() + ":onAdClicked");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    DeviceTypes.getInstance().log(getTag() + ":onAdClosed");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.onAdClosed();
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // Returns at once; the result arrives later through the listener above.
            adView.loadAd(adRequest);
        } catch (Throwable e) {
            // Any throwable during setup, such as from a null context or configuration value,
            // becomes a load failure with code 1.
            DeviceTypes.getInstance().log(getTag() + ":load error:" + e.getMessage());
            AdError error = new AdError(1, getTag() + ":load error:" + e.getMessage(), getTag());
            adLoadCallback.onFailure(error);
        }
    }
}
