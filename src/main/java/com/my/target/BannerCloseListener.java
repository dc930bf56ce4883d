/*
 * Forwards the close of a closeable ad view to the engine's close handler, passing the banner
 * captured at construction and the context supplied with the close.
 */
package com.my.target;

import android.content.Context;

import core.AdBanner;

public final class BannerCloseListener implements CloseableAdView.CloseListener {
    public final BannerEngine engine;
    public final AdBanner banner;

    public BannerCloseListener(BannerEngine engine, AdBanner banner) {
        this.engine = engine;
        this.banner = banner;
    }

    @Override
    public void onClose(Context context) {
        this.engine.closeHandler.handleClose(this.banner, context);
    }
}
