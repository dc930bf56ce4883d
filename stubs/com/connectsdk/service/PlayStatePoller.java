// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service;

import com.connectsdk.core.Util;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceSubscription;

/** Asks a TV for its play state once a second and tells the listener when it changes. */
abstract class PlayStatePoller implements ServiceSubscription<MediaControl.PlayStateListener>, Runnable {
    private final MediaControl.PlayStateListener listener;
    private MediaControl.PlayStateStatus last;
    private volatile boolean running;

    PlayStatePoller(MediaControl.PlayStateListener listener) {
        this.listener = listener;
    }

    abstract void poll();

    void start() {
        running = true;
        Util.runOnUI(this);
    }

    @Override
    public void run() {
        if (!running) return;
        poll();
        Util.runOnUIDelayed(this, 1000);
    }

    /** Called on the main thread with the state just read. */
    void report(MediaControl.PlayStateStatus status) {
        if (running && status != last) {
            last = status;
            if (listener != null) listener.onSuccess(status);
        }
    }

    @Override
    public void unsubscribe() {
        running = false;
        Util.removeFromUI(this);
    }
}
