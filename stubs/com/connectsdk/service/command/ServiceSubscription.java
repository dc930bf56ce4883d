// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.command;

/** A running subscription to a TV's state (volume, mute, play state, ...). */
public interface ServiceSubscription<T> {
    void unsubscribe();
}
