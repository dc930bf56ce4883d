/*
 * Reacts to the show tracker reporting a standard banner as shown. It logs the banner id, then
 * starts the engine's stats tracker on the engine's container if a stats tracker exists. Last, it
 * tells the engine's listener, cast to StandardAdHost.EngineListener, that the ad was shown.
 */
package com.my.target;

import core.AdBanner;
import core.StandardBanner;
import logging.DebugLogger;

public final class StandardAdEngineListener extends ShowTracker.Listener {
    public final AdBanner banner;
    public final StandardAdEngine engine;

    public StandardAdEngineListener(StandardAdEngine engine, StandardBanner banner) {
        super();
        this.engine = engine;
        this.banner = banner;
    }

    @Override
    public void onShown() {
        DebugLogger.debug(null, "StandardAdEngine: Ad shown, banner Id = " + this.banner.id);
        StandardAdEngine engine = this.engine;
        ShowStatsTracker statsTracker = engine.statsTracker;
        if(statsTracker != null) {
            statsTracker.start();
            engine.statsTracker.trackView(engine.container);
        }

        AdPlayer.Listener listener = engine.listener;
        if(listener != null) {
            ((StandardAdHost.EngineListener)listener).onAdShown();
        }
    }
}
