/*
 * Adapts a Google rewarded ad to the mediation rewarded interface in two phases. loadRewardedAd
 * checks the "parameter" server value and starts an asynchronous RewardedAd load. On success it
 * stores the ad and the callback returned by onSuccess, then attaches an
 * AdxRewardedFullScreenListener built from this instance. showAd presents the stored ad on an
 * Activity with a reward listener that relays earned rewards to the stored callback. When the ad
 * cannot be shown, it reports the failure there instead.
 */
package com.meta.ads.internal;

import am.DeviceTypes;

import android.app.Activity;
import android.content.Context;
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

public abstract class BaseCEAdxRewarded extends BaseCEAdapter implements MediationRewardedAd {
    /** The mediation callback of the shown ad (null until the load succeeded). */
    public MediationRewardedAdCallback getAdCallback() {
        return mediationRewardedAdCallback;
    }


    /**
     * Set only in onAdLoaded, and read by showAd.
     */
    private RewardedAd rewardedAd;
    private MediationRewardedAdCallback mediationRewardedAdCallback;

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration adConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> adLoadCallback) {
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
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, placementId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rwAd) {
                    super.onAdLoaded(rwAd);
                    DeviceTypes.getInstance().log(getTag() + ":onAdLoaded");
                    rewardedAd = rwAd;
                    // onSuccess runs before the full-screen listener is attached, so the callback
                    // is already set when that listener receives this instance.
                    mediationRewardedAdCallback = adLoadCallback.onSuccess(BaseCEAdxRewarded.this);
                    rewardedAd.setFullScreenContentCallback(new AdxRewardedFullScreenListener(BaseCEAdxRewarded.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    DeviceTypes.getInstance().log(getTag() + ":onAdFailedToLoad");
                    // Keeps the SDK's code and prefixes its message with the tag, for example
                    // "T:m" for tag "T" and message "m".
                    AdError adError = new AdError(error.getCode(), getTag() + ":" + error.getMessage(), getTag());
                    adLoadCallback.onFailure(adError);
                }
            });
        } catch (Throwable e) {
            // A throwable during setup becomes a load failure with code 1.
            DeviceTypes.getInstance().log(getTag() + ":load error:" + e.getMessage());
            AdError error = new AdError(1, getTag() + ":load error:" + e.getMessage(), getTag());
            adLoadCallback.onFailure(error);
        }
    }

    @Override
    public void showAd(@NonNull Context context) {
        DeviceTypes.getInstance().log(getTag() + ":showAd");
        // Showing needs an Activity. Other contexts fail with code 0, but only when a callback
        // exists; otherwise the call returns silently.
        if (!(context instanceof Activity)) {
            if (mediationRewardedAdCallback != null) {
                AdError error = new AdError(0, getTag() + ": context is not activity", getTag());
                mediationRewardedAdCallback.onAdFailedToShow(error);
            }
            return;
        }

        if (rewardedAd != null) {
            // A new reward listener is given on each show call, and it passes the SDK's RewardItem
            // to mediation unchanged.
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem item) {
                    // The callback is checked again here because the reward arrives later, while
                    // the ad is on screen.
                    if (mediationRewardedAdCallback != null) {
                        mediationRewardedAdCallback.onUserEarnedReward(item);
                    }
                }
            });
        } else {
            if (mediationRewardedAdCallback != null) {
                // A missing ad is reported with code 9, distinct from code 0 for the wrong
                // context.
                AdError error = new AdError(9, getTag() + ": rewardedAd = null", getTag());
                mediationRewardedAdCallback.onAdFailedToShow(error);
            }
        }
    }
}
