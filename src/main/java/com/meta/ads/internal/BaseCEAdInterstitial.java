/*
 * Loads a full-screen interstitial on behalf of mediation and shows it later. loadInterstitialAd
 * builds the ad unit id from the "parameter" server value and calls InterstitialAd.load. On
 * success it keeps the ad, attaches a full-screen listener that receives this adapter through
 * InterstitialCallbackHolder, and stores the callback returned by onSuccess. showAd needs a
 * successful load and an Activity; otherwise it reports a show failure through the stored
 * callback, when one exists.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public abstract class BaseCEAdInterstitial extends BaseCEAdapter implements MediationInterstitialAd {
    /** The mediation callback of the shown ad (null until the load succeeded). */
    public MediationInterstitialAdCallback getAdCallback() {
        return mediationInterstitialAdCallback;
    }

    /** Reaches the adapter from its full-screen listener. */
    public static final class InterstitialCallbackHolder {
        /**
         * Final and set once in the constructor, so the holder always refers to the adapter that
         * loaded the ad.
         */
        public final BaseCEAdInterstitial interstitial;

        public InterstitialCallbackHolder(BaseCEAdInterstitial interstitial) {
            this.interstitial = interstitial;
        }
    }

    /**
     * Set from the return value of onSuccess and exposed through getAdCallback.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;
    /**
     * Assigned only in onAdLoaded; showAd treats null as not loaded.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        Context context = adConfiguration.getContext();
        try {
            Bundle serverParameters = adConfiguration.getServerParameters();
            String serverParameter = serverParameters.getString("parameter");
            if(TextUtils.isEmpty(serverParameter)){
                callback.onFailure(new AdError(1, getTag()+": Invalid serverParameter", getTag()));
                return;
            }

            // A parameter of "123/456", for example, gives the ad unit id "ca-app-pub-123/456".
            String adUnit = "ca-app-pub-"+serverParameter;
            DeviceTypes.getInstance().log(getTag()+":load "+adUnit);

            InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAdTemp) {
                    super.onAdLoaded(interstitialAdTemp);
                    DeviceTypes.getInstance().log(getTag()+":onAdLoaded");
                    interstitialAd = interstitialAdTemp;
                    // The full-screen listener is attached before onSuccess, so it is in place
                    // before mediation can call showAd.
                    interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenListener(new InterstitialCallbackHolder(BaseCEAdInterstitial.this)));
                    mediationInterstitialAdCallback = callback.onSuccess(BaseCEAdInterstitial.this);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    DeviceTypes.getInstance().log(getTag()+":onAdFailedToLoad");
                    AdError error = new AdError(loadAdError.getCode(), getTag()+":"+loadAdError.getMessage(), getTag());
                    callback.onFailure(error);
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, adUnit, adRequest, adLoadCallback);
        }catch (Throwable e){
            DeviceTypes.getInstance().log(getTag()+":load error:"+e.getMessage());
            callback.onFailure(new AdError(1, getTag()+":load error:"+e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        DeviceTypes.getInstance().log(getTag()+":showAd");

        // InterstitialAd.show takes an Activity, so any other Context ends here with an
        // internal-error failure and no attempt to show.
        if(!(context instanceof Activity)){
            if(mediationInterstitialAdCallback != null)
                mediationInterstitialAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, getTag()+": context is not activity", getTag()));
            return;
        }

        if(interstitialAd != null){
            interstitialAd.show((Activity)context);
        }else {
            // Reached when showAd is called before a load has finished or after a load failed.
            // After a failed load the callback is also null, so nothing is reported.
            if(mediationInterstitialAdCallback != null)
                mediationInterstitialAdCallback.onAdFailedToShow(new AdError(9, getTag()+": interstitialAd = null", getTag()));
        }
    }
}
