// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (SDK not served by any registry).
package com.google.android.gms.ads;

public interface MediaContent {
}
