// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** Turning the TV off. */
public interface PowerControl {
    String Any = "PowerControl.Any";
    String Off = "PowerControl.Off";

    void powerOff(ResponseListener<Object> listener);
}
