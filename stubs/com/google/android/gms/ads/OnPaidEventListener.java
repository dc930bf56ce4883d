// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnPaidEventListener (SDK not served by any
// registry).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
