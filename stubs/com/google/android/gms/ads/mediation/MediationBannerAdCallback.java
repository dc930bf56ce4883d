// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationBannerAdCallback (SDK not
// served by any registry).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
