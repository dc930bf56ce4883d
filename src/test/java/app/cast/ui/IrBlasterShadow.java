package app.cast.ui;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: Robolectric 4.18.1 has no ConsumerIrManager shadow and no IR service, so the phone's
 * IR blaster would be null. This one makes a blaster that records every frame sent to it.
 */
@Implements(ConsumerIrManager.class)
public class IrBlasterShadow {
    /** Each frame sent: the carrier frequency first, then the on/off pattern in microseconds. */
    public static final List<int[]> FRAMES = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        int[] frame = new int[pattern.length + 1];
        frame[0] = carrierFrequency;
        System.arraycopy(pattern, 0, frame, 1, pattern.length);
        synchronized (FRAMES) {
            FRAMES.add(frame);
            FRAMES.notifyAll();
        }
    }
}
