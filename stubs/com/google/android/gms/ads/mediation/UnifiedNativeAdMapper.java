// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.UnifiedNativeAdMapper, the base of a
// mediated native ad (SDK not served by any registry).
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper {
}
