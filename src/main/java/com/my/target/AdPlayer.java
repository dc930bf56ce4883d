/*
 * Declares the controls for an ad media player: start, pause, stop and destroy, mute and volume,
 * its url, and two listener slots.
 */
package com.my.target;

import loader.AdLoader2;

public interface AdPlayer {
    void destroy();

    String getUrl();

    float getVolume();

    void mute();

    void pause();

    void unmute();

    void setListener(StandardAdHost.EngineListener listener);

    void setViewListener(AdLoader2.Listener listener);

    void start();

    void stop();

    interface Listener {
    }
}
