// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.MediaView (SDK not served by any
// registry): an empty frame; no media is ever played here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }
}
