/*
 * Carries an audio decoder's name, the time its initialization finished and how long it took. All
 * three values are fixed when the task is built. When run, they go unchanged and in that order to
 * the event holder's listener, on whichever thread runs the task.
 */
package app.task2;

import app.util.SizingConstants;

public final class AudioDecoderInitRunnable implements Runnable {

    /**
     * Only the holder is kept, and its listener is read when run executes, so the listener set at
     * that moment is the one called.
     */
    public final RendererEvents.EventHolder owner;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    public AudioDecoderInitRunnable(RendererEvents.EventHolder owner, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.owner = owner;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        String name = decoderName;
        long timestampMs = initializedTimestampMs;
        long durationMs = initializationDurationMs;
        RendererEvents listener = owner.listener;
        int sdkInt = SizingConstants.sdkInt;
        listener.onAudioDecoderInitialized(name, timestampMs, durationMs);
    }
}
