// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationBannerAd (SDK not served by
// any registry).
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
