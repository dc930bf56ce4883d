/*
 * Runnable that passes a Vector of items to the PlaybackController singleton when it runs.
 */
package app.web;

import java.util.Vector;

public final class DispatchTask implements Runnable {

    public final int mode;
    public final Vector items;

    public DispatchTask(Vector playbackInfos, int mode) {
        this.mode = mode;
        this.items = playbackInfos;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Vector playbackInfos = this.items;
        // Both branches make the same addItems call, so every mode value gives the same result.
        switch (mode) {
            case 0:
                PlaybackController.getInstance().addItems(playbackInfos);
                return;
            default:
                PlaybackController.getInstance().addItems(playbackInfos);
                return;
        }
    }
}
