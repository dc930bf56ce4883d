/*
 * Decides, for a selected device, whether to reuse the connector's live session or call
 * DeviceConnector.connect. Reuse requires a connected session wrapping the very same
 * ConnectableDevice instance. In that case the session's listener is swapped for this handler's
 * adapter and the callback receives capabilities at once, with no new connection.
 */
package device.state;

import android.app.Activity;

import com.connectsdk.device.ConnectableDevice;

import strings.StringResolver;
import app.util.CommonUtils;
import vo.ConnectCallback;
import vo.ConnectListener;

/**
 * Handles a selected device: reuses the current session when it is
 * already connected to that device, otherwise starts a new connection.
 * A null device clears the current session.
 */
public final class DeviceSelectionHandler {

    public final DeviceConnector connector;
    public final Activity activity;
    public final ConnectCallback callback;
    /**
     * Typed as ConnectListener, but the constructor only accepts a ConnectListenerAdapter.
     */
    public final ConnectListener connectListener;

    public DeviceSelectionHandler(
            DeviceConnector connector,
            Activity activity,
            ConnectCallback callback,
            ConnectListenerAdapter connectListener) {
        this.connector = connector;
        this.activity = activity;
        this.callback = callback;
        this.connectListener = connectListener;
    }

    public void handleDeviceSelected(ConnectableDevice device) {
        if (device == null) {
            // The clear step is posted only when a session exists, while the callback is failed in
            // either case.
            if (connector.activeDevice != null) connector.clearDeviceOnUiThread(activity);
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            if (callback != null) callback.onFailed(StringResolver.resolve("", ""));
            return;
        }

        boolean isDeviceConnectedToApp = connector.activeDevice != null && connector.activeDevice.isConnected();

        // Compared by reference, so an equal but separate ConnectableDevice object starts a new
        // connection.
        if (isDeviceConnectedToApp && device == (ConnectableDevice) connector.activeDevice.device) {
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            // Re-pointing the listener makes later events from the reused session reach this
            // handler's adapter.
            connector.activeDevice.listener = connectListener;
            if (callback != null) callback.onConnected(device, connector.activeDevice.getCapabilities());
            return;
        }

        // This path always passes false for isProd.
        connector.connect(activity, device, false, connectListener);
    }
}
