package vo;

import com.connectsdk.device.ConnectableDevice;

import java.util.HashMap;

/** What the Wi-Fi remote screen is told about the connection to the TV. */
public interface ConnectCallback {

    /** The TV asks to be paired: on its screen ([onScreen]) or with a PIN it shows. */
    void onDeviceStatus(ConnectableDevice device, boolean onScreen);

    /** The TV refused the PIN; the screen waits for another one. */
    void onWaiting();

    /** Connecting failed. */
    void onFailed(String message);

    /** A message to show. */
    void onMessage(String message);

    /** The TV confirmed the pairing. */
    void onConfirmed(Boolean confirmed);

    /** Connected; [capabilities] names the remote's functions this TV offers. */
    void onConnected(ConnectableDevice device, HashMap<String, Boolean> capabilities);
}
