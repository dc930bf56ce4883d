// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

/** A service that drives the TV's pointer: the touchpad connects it, then clicks, moves and scrolls. */
public interface MouseControl {
    String Any = "MouseControl.Any";

    void connectMouse();

    void click();

    void move(double dx, double dy);

    void scroll(double dx, double dy);
}
