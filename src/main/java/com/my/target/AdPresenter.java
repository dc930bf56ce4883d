/*
 * Declares how a standard banner is presented: give it banner data, start, pause, reset or dispose
 * it, set mute and volume, and expose its container view.
 */
package com.my.target;

import core.AdContainerView;
import core.StandardBanner;

public interface AdPresenter {
    void dispose();

    AdContainerView getView();

    void pause();

    void reset();

    void setAdData(StandardBanner banner);

    void setMuted(boolean flag);

    void setVolume(int volume);

    void start();

    interface Listener {
    }
}
