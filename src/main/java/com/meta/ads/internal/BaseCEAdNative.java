/*
 * Loads a native ad for mediation through an AdLoader built with the request's native ad options.
 * Mediation learns of success only through the native-ad listener, which wraps the ad in
 * NativeAdWrapper and keeps the callback returned by onSuccess. The AdListener passes load
 * failures straight to mediation. It forwards impression, click, open and close events only once
 * that callback exists, so events that arrive before success are dropped.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

import xd.NativeAdWrapper;

/**
 * Unlike the other adapters it implements no mediation ad interface itself; onSuccess receives the
 * wrapper built for each loaded ad.
 */
public abstract class BaseCEAdNative extends BaseCEAdapter {
    /**
     * Shared by the two listeners: onNativeAdLoaded writes it and the AdListener events read it.
     */
    private MediationNativeAdCallback mediationNativeAdCallback;

    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        Context context = adConfiguration.getContext();
        try {
            Bundle serverParameters = adConfiguration.getServerParameters();
            String serverParameter = serverParameters.getString("parameter");
            // An absent or empty "parameter" fails the load with code 1 before any loader is
            // built.
            if(TextUtils.isEmpty(serverParameter)){
                callback.onFailure(new AdError(1, getTag()+": Invalid serverParameter", getTag()));
                return;
            }

            String adUnit = "ca-app-pub-"+serverParameter;
            DeviceTypes.getInstance().log(getTag()+":load "+adUnit);

            // Built on the application context of the request's context. The ad unit id is the
            // parameter with the prefix in front, so "123/456" becomes "ca-app-pub-123/456".
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context.getApplicationContext(), adUnit);
            adLoaderBuilder.withNativeAdOptions(adConfiguration.getNativeAdOptions());
            // The load callbacks in this listener only log, except that a load failure is also
            // passed to mediation. Mediation learns of success only through onNativeAdLoaded below.
            adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DeviceTypes.getInstance().log(getTag()+":onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    DeviceTypes.getInstance().log(getTag()+":onAdFailedToLoad");
                    // The LoadAdError goes to mediation unchanged, so unlike the other adapters
                    // its message carries no tag and its domain stays the SDK's.
                    callback.onFailure(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DeviceTypes.getInstance().log(getTag()+":onAdImpression");
                    if(mediationNativeAdCallback != null)
                        mediationNativeAdCallback.reportAdImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DeviceTypes.getInstance().log(getTag()+":onAdClicked");
                    if(mediationNativeAdCallback != null)
                        mediationNativeAdCallback.reportAdClicked();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    DeviceTypes.getInstance().log(getTag()+":onAdOpened");
                    if(mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.onAdOpened();
                        // An open is reported to mediation as two events, opened and then
                        // left-application, in that order.
                        mediationNativeAdCallback.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    DeviceTypes.getInstance().log(getTag()+":onAdClosed");
                    if(mediationNativeAdCallback != null)
                        mediationNativeAdCallback.onAdClosed();
                }
            });

            adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    DeviceTypes.getInstance().log(getTag()+":onNativeAdLoaded");
                    NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd);
                    // Each loaded native ad gets its own wrapper, and the field is overwritten
                    // with the callback for the latest one.
                    mediationNativeAdCallback = callback.onSuccess(wrapper);
                }
            });

            AdLoader adLoader = adLoaderBuilder.build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }catch (Throwable e){
            DeviceTypes.getInstance().log(getTag()+":load error:"+e.getMessage());
            callback.onFailure(new AdError(1, getTag()+":load error:"+e.getMessage(), getTag()));
        }
    }
}
