// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationNativeAdConfiguration (SDK
// not served by any registry).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAdOptions;

public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    private final NativeAdOptions nativeAdOptions;

    MediationNativeAdConfiguration(Context context, Bundle serverParameters, NativeAdOptions nativeAdOptions) {
        super(context, serverParameters);
        this.nativeAdOptions = nativeAdOptions;
    }

    public NativeAdOptions getNativeAdOptions() { return nativeAdOptions; }
}
