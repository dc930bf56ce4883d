// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationAdCallback (SDK not served
// by any registry).
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
