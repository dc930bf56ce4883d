// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

/** Marks a service that drives the TV's pointer (the app only asks whether a device has one). */
public interface MouseControl {
    String Any = "MouseControl.Any";
}
