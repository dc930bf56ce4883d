package xd;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

/** Hands a native ad loaded by a custom event to mediation (as its UnifiedNativeAdMapper). */
public final class NativeAdWrapper extends UnifiedNativeAdMapper {
    public final NativeAd nativeAd;

    public NativeAdWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
