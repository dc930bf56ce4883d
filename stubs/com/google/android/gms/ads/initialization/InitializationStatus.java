// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus (SDK
// not served by any registry).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
