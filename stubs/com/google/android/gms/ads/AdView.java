// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView, the banner view (SDK not served by
// any registry). See BaseAdView: it never fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
