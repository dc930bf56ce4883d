/*
 * Translates connection events from a device session's ConnectListener into calls on a
 * ConnectCallback, skipping the forward when the callback is null in most handlers. A connect
 * failure also has the shared DeviceConnector run its clearDeviceOnUiThread step through the held
 * activity. onConnected takes capabilities from that connector's active session rather than from
 * the event.
 */
package device.state;

import android.app.Activity;

import androidx.appcompat.widget.TextHelpers;

import com.connectsdk.device.ConnectableDevice;

import vo.ConnectCallback;
import vo.ConnectListener;

/**
 * Adapter class that wraps a {@link WifiRemoteActivity.DeviceConnectCallback}
 * and forwards device connection events to it.
 */
public final class ConnectListenerAdapter implements ConnectListener {

    /**
     * Read on connect failure and on connect success, so it must be the connector whose
     * activeDevice raised these events.
     */
    public final DeviceConnector connector;
    public final ConnectCallback callback;
    public final Activity activity;

    public ConnectListenerAdapter(
            DeviceConnector connector,
            ConnectCallback callback,
            Activity activity) {
        this.connector = connector;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPairingRequired(ConnectableDevice device, boolean isConnected) {
        TextHelpers.resolveFour("BllQ", "TalQRAzw", "v6bC5dOVrKSI6fCNvK_g5_KBjrqG", "9wWCbKiA", "JGFZZQ==", "3UxnD0u3", "OW1n", "5F2WFvQE");
        // The pairing-required event reaches the callback as a device status carrying the given
        // connection flag.
        if (callback != null) callback.onDeviceStatus(device, isConnected);
    }

    @Override
    public void onPairingFailed() {
        if (callback != null) callback.onWaiting();
    }

    @Override
    public void onConnectFailed(ConnectableDevice device, String errorMessage) {
        if (callback != null) callback.onFailed(errorMessage);
        // Runs after the failure is forwarded, so the callback learns of the failure before the
        // connector's clear step is handed to the activity's UI thread.
        connector.clearDeviceOnUiThread(activity);
    }

    @Override
    public void onMessage(String errorMessage) {
        if (callback != null) callback.onMessage(errorMessage);
    }

    @Override
    public void onConfirmed(Boolean isConnected) {
        // Only a true flag is forwarded, and always as Boolean.TRUE; a false flag produces no
        // call.
        if (isConnected) callback.onConfirmed(Boolean.TRUE);
    }

    @Override
    public void onConnected(ConnectableDevice device) {
        // Capabilities come from connector.activeDevice, not from the event's device, so nothing
        // is forwarded while the connector holds no session.
        if (callback != null && connector.activeDevice != null) {
            callback.onConnected(device, connector.activeDevice.getCapabilities());
        }
    }

    @Override
    public void onConnecting() { }
}
