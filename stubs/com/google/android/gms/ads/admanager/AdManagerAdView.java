// Stand-in for Google Mobile Ads' com.google.android.gms.ads.admanager.AdManagerAdView (SDK not served by
// any registry). See BaseAdView: it never fills.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
