/*
 * Defers one playback position, in microseconds, to the event holder's listener; the value is
 * fixed when built and the listener is resolved only when run executes.
 */
package app.task2;

import app.util.SizingConstants;

public final class PlaybackPositionRunnable implements Runnable {

    public final RendererEvents.EventHolder owner;
    public final long positionUs;

    public PlaybackPositionRunnable(RendererEvents.EventHolder owner, long positionUs) {
        this.owner = owner;
        this.positionUs = positionUs;
    }

    @Override
    public final void run() {
        RendererEvents.EventHolder holder = owner;
        int sdkInt = SizingConstants.sdkInt;
        holder.listener.onPositionAdvancing(positionUs);
    }
}
