/*
 * Shared base for the banner, interstitial, native and rewarded adapters. It reports the same
 * fixed version for both the SDK and the adapter, treats initialization as succeeding at once, and
 * leaves each subclass to name itself through getTag.
 */
package com.meta.ads.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public abstract class BaseCEAdapter extends Adapter {
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(6, 16, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(6, 16, 0);
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
        // Nothing is set up and the configuration list is ignored, so initialization reports
        // success synchronously whatever is passed.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    public abstract String getTag();
}
