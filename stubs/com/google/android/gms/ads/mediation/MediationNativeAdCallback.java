// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationNativeAdCallback (SDK not
// served by any registry).
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
