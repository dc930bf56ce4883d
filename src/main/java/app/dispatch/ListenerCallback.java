/*
 * Delivers one player-state notification to a listener. Kind 0 reports the owner's loading flag
 * and any other kind reports its playback state.
 */
package app.dispatch;

import playback.MediaPeriodInfo;
import util.ListenerSet;

public final class ListenerCallback implements ListenerSet.Event {
    public final int kind;
    public final PlaybackState owner;

    public ListenerCallback(PlaybackState playbackState, int kind) {
        this.kind = kind;
        this.owner = playbackState;
    }

    /**
     * Reads the owner's fields at delivery time, not at construction, so listeners get the current
     * values.
     */
    @Override // util.ListenerSet.Event
    public final void invoke(Object event) {
        int kind = this.kind;
        PlaybackState playbackState = this.owner;
        switch (kind) {
            case 0:
                ((MediaPeriodInfo.Listener) event).onLoadingChanged(playbackState.info.isLoading);
                return;
            default:
                ((MediaPeriodInfo.Listener) event).onPlaybackStateChanged(playbackState.playbackState);
                return;
        }
    }
}
