// Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnAdInspectorClosedListener (SDK not served
// by any registry).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
