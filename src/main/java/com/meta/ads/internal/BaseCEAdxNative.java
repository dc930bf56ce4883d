/*
 * Loads a Google Ad Manager native ad for mediation and hands it back wrapped in NativeAdWrapper.
 * loadNativeAd checks the "parameter" server value and builds an AdLoader with the configuration's
 * native options. It registers one AdListener for lifecycle events and one
 * OnNativeAdLoadedListener for the ad itself, then starts the request. Success is reported from
 * onNativeAdLoaded, where the wrapper goes to onSuccess and the returned callback is stored.
 * Failure is reported from onAdFailedToLoad. The class implements no mediation ad interface
 * itself, because the mapper that mediation receives is the wrapper.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import xd.NativeAdWrapper;

public abstract class BaseCEAdxNative extends BaseCEAdapter {

    /**
     * Shared by the two listeners below: written in onNativeAdLoaded and read by each AdListener
     * event forward.
     */
    private MediationNativeAdCallback mediationNativeAdCallback;

    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> adLoadCallback) {
        Context context = adConfiguration.getContext();
        try {
            String placementId = adConfiguration.getServerParameters().getString("parameter");
            // An empty or missing placement fails with code 1 before a loader is built.
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError(1, getTag() + ": Invalid serverParameter", getTag());
                adLoadCallback.onFailure(error);
                return;
            }

            DeviceTypes.getInstance().log(getTag() + ":load " + placementId);
            // A null context throws here and ends up in the catch below as code 1.
            AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), placementId);
            builder.withNativeAdOptions(adConfiguration.getNativeAdOptions());

            // Here a load failure is reported to mediation and onAdLoaded is only logged.
            // Impression, open, click and close are forwarded only after onNativeAdLoaded has set
            // mediationNativeAdCallback.
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    DeviceTypes.getInstance().log(getTag() + ":onAdFailedToLoad");
                    // Unlike the other load failures in these adapters, the SDK's LoadAdError is
                    // passed on as is, with no tag prefix on its message.
                    adLoadCallback.onFailure(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DeviceTypes.getInstance().log(getTag() + ":onAdLoaded");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DeviceTypes.getInstance().log(getTag() + ":onAdImpression");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    DeviceTypes.getInstance().log(getTag() + ":onAdOpened");
                    if (mediationNativeAdCallback != null) {
                        // An open is reported as both an open and a departure from the
                        // application, in that order.
                        mediationNativeAdCallback.onAdOpened();
                        mediationNativeAdCallback.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DeviceTypes.getInstance().log(getTag() + ":onAdClicked");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    DeviceTypes.getInstance().log(getTag() + ":onAdClosed");
                    if (mediationNativeAdCallback != null) {
                        // A close is forwarded only once a native ad has loaded and its callback
                        // is stored.
                        mediationNativeAdCallback.onAdClosed();
                    }
                }
            });

            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    DeviceTypes.getInstance().log(getTag() + ":onNativeAdLoaded");
                    // The wrapper is what mediation receives as its UnifiedNativeAdMapper; this
                    // class is never passed to onSuccess.
                    NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(nativeAd);
                    // The stored callback lets the AdListener above forward impressions, opens,
                    // clicks and closes for this ad.
                    mediationNativeAdCallback = adLoadCallback.onSuccess(nativeAdWrapper);
                }
            });

            AdLoader adLoader = builder.build();
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            // Returns at once; both listeners fire later, after loadNativeAd has returned.
            adLoader.loadAd(adRequest);
        } catch (Throwable e) {
            // A throwable during setup becomes a load failure with code 1, and its message carries
            // the tag prefix.
            DeviceTypes.getInstance().log(getTag() + ":load error:" + e.getMessage());
            AdError error = new AdError(1, getTag() + ":load error:" + e.getMessage(), getTag());
            adLoadCallback.onFailure(error);
        }
    }
}
