// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationInterstitialAdCallback (SDK
// not served by any registry).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
    void onAdFailedToShow(AdError adError);
}
