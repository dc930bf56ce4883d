/*
 * Adapts a mediation banner request into a direct AdView load. loadBannerAd reads the "parameter"
 * server value, puts "ca-app-pub-" in front of it to form the ad unit id, and builds an AdView
 * with the requested size. The AdView's listener reports load success or failure to the mediation
 * load callback. On success it stores the returned banner callback, and later impression, open,
 * click and close events are forwarded to it. getView hands mediation the AdView created by the
 * most recent loadBannerAd call.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import hi.AdDebugConfig;

/**
 * Subclasses supply only getTag. Its value starts every log line and error message and also serves
 * as the error domain.
 */
public abstract class BaseCEAdBanner extends BaseCEAdapter implements MediationBannerAd {
    private MediationBannerAdCallback mediationBannerAdCallback;
    /**
     * Replaced on each loadBannerAd call that gets past the parameter check, and null before the
     * first such call.
     */
    private AdView adView;

    @NonNull
    @Override
    public View getView() {
        // Logging here happens only when the debug flag is set, unlike the unconditional logging
        // on the load path.
        if(AdDebugConfig.enabled)
            Log.e("ad_log", "getView");
        return adView;
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        Context context = adConfiguration.getContext();

        try {
            Bundle serverParameters = adConfiguration.getServerParameters();
            String serverParameter = serverParameters.getString("parameter");
            // An absent or empty value fails the load at once with code 1, before any AdView is
            // created.
            if(TextUtils.isEmpty(serverParameter)){
                callback.onFailure(new AdError(1, getTag()+": Invalid serverParameter", getTag()));
                return;
            }

            DeviceTypes.getInstance().log(getTag()+":load");
            adView = new AdView(context);
            adView.setAdSize(adConfiguration.getAdSize());

            // For example, a parameter of "123/456" yields the ad unit id "ca-app-pub-123/456", so
            // the parameter must hold everything after that prefix.
            String adUnit = "ca-app-pub-"+serverParameter;
            adView.setAdUnitId(adUnit);

            DeviceTypes.getInstance().log(getTag()+":"+adView.getAdUnitId());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DeviceTypes.getInstance().log(getTag()+":onAdLoaded");

                    // The banner callback exists only after onSuccess returns, so any event that
                    // arrives before this line is dropped by the null checks below.
                    mediationBannerAdCallback = callback.onSuccess(BaseCEAdBanner.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    DeviceTypes.getInstance().log(getTag()+":onAdFailedToLoad");
                    // The SDK's error code is kept, but the message gets the tag in front and the
                    // domain becomes the tag, so mediation logs show which adapter failed.
                    AdError error = new AdError(loadAdError.getCode(), getTag()+":"+loadAdError.getMessage(), getTag());
                    callback.onFailure(error);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    DeviceTypes.getInstance().log(getTag()+":onAdImpression");
                    if(mediationBannerAdCallback != null){
                        mediationBannerAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    DeviceTypes.getInstance().log(getTag()+":onAdOpened");
                    if(mediationBannerAdCallback != null){
                        mediationBannerAdCallback.onAdOpened();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    DeviceTypes.getInstance().log(getTag()+":onAdClicked");
                    if(mediationBannerAdCallback != null){
                        mediationBannerAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    DeviceTypes.getInstance().log(getTag()+":onAdClosed");
                    if(mediationBannerAdCallback != null){
                        mediationBannerAdCallback.onAdClosed();
                    }
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }catch (Throwable e){
            DeviceTypes.getInstance().log(getTag()+":load error:"+e.getMessage());
            callback.onFailure(new AdError(1, getTag()+":load error:"+e.getMessage(), getTag()));
        }
    }
}
