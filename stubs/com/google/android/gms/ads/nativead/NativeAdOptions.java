// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdOptions (SDK not served by
// any registry).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {}

    public static final class Builder {
        /**
         * Setters here drop their argument; the SDK's options keep it.
         */
        public Builder setRequestMultipleImages(boolean requestMultipleImages) { return this; }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) { return this; }

        public Builder setAdChoicesPlacement(int placement) { return this; }

        public Builder setMediaAspectRatio(int aspectRatio) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
