// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdInspectorError (SDK not served by any
// registry).
package com.google.android.gms.ads;

public final class AdInspectorError extends AdError {
    public static final int ERROR_CODE_FAILED_TO_LOAD = 1;

    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
