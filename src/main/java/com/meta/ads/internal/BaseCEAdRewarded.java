/*
 * Loads a rewarded ad for mediation and shows it when asked. loadRewardedAd forms the ad unit id
 * from the "parameter" server value and calls RewardedAd.load. On success it keeps the ad, stores
 * the callback from onSuccess, then attaches a full-screen callback built with this adapter.
 * showAd needs the loaded ad and an Activity, and passes each earned reward to the stored
 * mediation callback. Failures to show go through that same callback when it exists.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class BaseCEAdRewarded extends BaseCEAdapter implements MediationRewardedAd {
    /** The mediation callback of the shown ad (null until the load succeeded). */
    public MediationRewardedAdCallback getAdCallback() {
        return mediationRewardedAdCallback;
    }

    /**
     * Null until onSuccess returns; every forward to it is guarded, so events that arrive before
     * then are lost.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    /**
     * Only the load callback assigns it; showAd treats null as not loaded.
     */
    private RewardedAd rewardedAd;


    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        Context context = adConfiguration.getContext();

        try {
            Bundle serverParameters = adConfiguration.getServerParameters();
            String serverParameter = serverParameters.getString("parameter");
            if(TextUtils.isEmpty(serverParameter)){
                callback.onFailure(new AdError(1, getTag()+": Invalid serverParameter", getTag()));
                return;
            }

            // For example, "123/456" becomes the ad unit id "ca-app-pub-123/456".
            String adUnit = "ca-app-pub-"+serverParameter;
            DeviceTypes.getInstance().log(getTag()+":load "+adUnit);

            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAdTemp) {
                    super.onAdLoaded(rewardedAdTemp);
                    DeviceTypes.getInstance().log(getTag()+":onAdLoaded");
                    rewardedAd = rewardedAdTemp;
                    // Here onSuccess runs before the full-screen callback is attached, so
                    // getAdCallback already returns the mediation callback by the time that
                    // full-screen callback is built.
                    mediationRewardedAdCallback = callback.onSuccess(BaseCEAdRewarded.this);
                    rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(BaseCEAdRewarded.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    DeviceTypes.getInstance().log(getTag()+":onAdFailedToLoad");
                    // The SDK's error code is kept, while the message and the domain carry the
                    // tag.
                    AdError error = new AdError(loadAdError.getCode(), getTag()+":"+loadAdError.getMessage(), getTag());
                    callback.onFailure(error);
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, adUnit, adRequest, adLoadCallback);
        }catch (Throwable e){
            DeviceTypes.getInstance().log(getTag()+":load error:"+e.getMessage());
            callback.onFailure(new AdError(1, getTag()+":load error:"+e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        DeviceTypes.getInstance().log(getTag()+":showAd");

        // RewardedAd.show requires an Activity, so any other Context is reported as an internal
        // error without trying to show.
        if(!(context instanceof Activity)){
            if(mediationRewardedAdCallback != null)
                mediationRewardedAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, getTag()+": context is not activity", getTag()));
            return;
        }

        if(rewardedAd != null){
            // A new listener is created on each show call; its null check covers a reward that
            // arrives while no mediation callback is stored.
            OnUserEarnedRewardListener listener = new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    if(mediationRewardedAdCallback != null)
                        mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                }
            };
            rewardedAd.show((Activity)context, listener);
        }else {
            // A show before any successful load ends here; with no stored callback, the failure is
            // dropped without a report.
            if(mediationRewardedAdCallback != null)
                mediationRewardedAdCallback.onAdFailedToShow(new AdError(9, getTag()+": rewardedAd = null", getTag()));
        }
    }
}
