// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (SDK not served by any registry).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
