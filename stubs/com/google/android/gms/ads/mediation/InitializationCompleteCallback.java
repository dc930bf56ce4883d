// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.InitializationCompleteCallback (SDK
// not served by any registry).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
