// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationInterstitialAd (SDK not served by
// any registry).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
