package vo;

import com.connectsdk.device.ConnectableDevice;

/** How connecting a DeviceSession to its TV goes. */
public interface ConnectListener {

    /** The session is connected and can send keys. */
    void onConnected(ConnectableDevice device);

    /** Connecting has started. */
    void onConnecting();

    /** The TV asks to be paired: on its screen ([onScreen]) or with a PIN it shows. */
    void onPairingRequired(ConnectableDevice device, boolean onScreen);

    /** The TV refused the PIN or the pairing. */
    void onPairingFailed();

    /** Connecting failed or the connection was lost. */
    void onConnectFailed(ConnectableDevice device, String message);

    /** A message from the session. */
    void onMessage(String message);

    /** The TV confirmed (or refused) the pairing. */
    void onConfirmed(Boolean confirmed);
}
