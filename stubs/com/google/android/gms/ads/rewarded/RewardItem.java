// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem (SDK not served by any
// registry).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
