/*
 * Sends the owner's current repeat mode to each MediaPeriodInfo listener that the listener set
 * passes in.
 */
package app.dispatch;

import playback.MediaPeriodInfo;
import util.ListenerSet;

public final class StateCallback implements DeviceListController.Callback, ListenerSet.Event {
    public final Preferences owner;

    public StateCallback(Preferences preferences) {
        this.owner = preferences;
    }

    @Override // util.ListenerSet.Event
    public final void invoke(Object event) {
        ((MediaPeriodInfo.Listener) event).onRepeatModeChanged(this.owner.repeatMode);
    }
}
