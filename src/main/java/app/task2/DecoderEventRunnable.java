/*
 * Fixes a dropped-frame count and two millisecond values at construction, then hands them in that
 * order to the event holder's listener through onDecoderEvent when run executes.
 */
package app.task2;

import app.util.SizingConstants;

public final class DecoderEventRunnable implements Runnable {

    public final RendererEvents.EventHolder owner;
    public final int droppedFrames;
    public final long elapsedMs;
    public final long currentTimeMs;

    public DecoderEventRunnable(RendererEvents.EventHolder owner, int droppedFrames, long elapsedMs, long currentTimeMs) {
        this.owner = owner;
        this.droppedFrames = droppedFrames;
        this.elapsedMs = elapsedMs;
        this.currentTimeMs = currentTimeMs;
    }

    @Override
    public final void run() {
        int frames = droppedFrames;
        long elapsed = elapsedMs;
        long currentTime = currentTimeMs;
        // The listener is looked up at run time rather than at construction, so one placed in the
        // holder after posting still gets the event.
        RendererEvents listener = owner.listener;
        int sdkInt = SizingConstants.sdkInt;
        listener.onDecoderEvent(frames, elapsed, currentTime);
    }
}
