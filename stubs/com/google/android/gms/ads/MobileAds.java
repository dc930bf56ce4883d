// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (SDK not served by any registry).
// initialize reports completion at once (on the main thread) with no adapters; the ad inspector is not
// available and reports so to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdInspectorClosed(new AdInspectorError(AdInspectorError.ERROR_CODE_FAILED_TO_LOAD, "Ad inspector is not available.", ERROR_DOMAIN));
            }
        });
    }
}
