/*
 * Keeps one process-wide DeviceSession, chosen by device type, and sends connect, pairing-cancel,
 * status-check and app-launch requests to it. connect picks the session class from the DeviceTypes
 * checks, stores it in activeDevice and starts it with the caller's listener. The other methods
 * read that same field, so they act on whichever session connect stored last. checkConnection
 * turns a ConnectSDK device's connected services into a success or failure pair and reports it
 * through the session's own listener, and launchApp may also show a rating fallback driven by
 * stored preferences.
 */
package device.state;

import am.DeviceTypes;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Pair;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.WebOSTVService;

import app.listeners.ActionRunnable2;
import app.listeners.DispatchTask;

import remote.control.tv.universal.forall.roku.base.BaseApp;

import app.rate.RateManager;

import app.cast.DeviceConnection;
import app.device.DeviceSocketService;
import app.device2.DeviceProvider;
import app.connect.ConnectSdkDeviceSession;
import app.apps.TvDeviceSession;
import app.prefs.PrefsCache;
import app.util.CommonUtils;
import strings.StringResolver;
import session.DeviceSession;
import app.config.AppConstants;
import app.config.AppStateHolder;
import app.config.AppStateKey;
import vo.CommandCallback;
import vo.ConnectListener;

/**
 * Central controller responsible for managing device connections.
 * Delegates connection calls to the appropriate DeviceSession implementation.
 */
public final class DeviceConnector {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed connector.
     */
    public static volatile DeviceConnector instance;

    /**
     * Stays null when BaseApp.instance was null at construction; launchApp still passes it to
     * DeviceTypes.vibrate.
     */
    public Vibrator vibrator;

    /**
     * The first unlocked read skips locking once the instance exists, and the second check inside
     * the lock stops two racing threads from each building a connector.
     */
    public static DeviceConnector getInstance() {
        if (instance == null) {
            synchronized (DeviceConnector.class) {
                if (instance == null) {
                    instance = new DeviceConnector();
                }
            }
        }
        return instance;
    }

    public DeviceConnector() {
        StringResolver.resolve("", "");
        // The system service lookup needs an application context, so without one no vibrator is
        // fetched.
        Context context = BaseApp.instance;
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(StringResolver.resolve("", ""));
        }
    }

    // -------------------------
    // Connection
    // -------------------------
    public void connect(Activity activity, ConnectableDevice device, boolean isProd, ConnectListener listener) {
        CommonUtils.logCommon(StringResolver.resolve("", ""));
        // A finishing or destroyed activity skips session selection and leaves activeDevice as it
        // was, so the steps below then restart the previous session or report failure.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            // Posted before a new session is assigned below, through the same activity whose UI
            // thread the clear step needs.
            clearDeviceOnUiThread(activity);

            if (device == null) {
                activeDevice = null;
            } else {
                // The checks run in order and the first match wins; a device matching none of the
                // four DeviceTypes checks gets a TvDeviceSession.
                if (DeviceTypes.isSamsung(device)) {
                    CommonUtils.logCommon(StringResolver.resolve("", ""));
                    activeDevice = new DeviceSocketService(activity, device);
                } else if (DeviceTypes.isSony(device)) {
                    CommonUtils.logCommon(StringResolver.resolve("", ""));
                    activeDevice = new DeviceProvider(activity, device);
                } else if (DeviceTypes.isRoku(device)) {
                    CommonUtils.logCommon(StringResolver.resolve("", ""));
                    activeDevice = new ConnectSdkDeviceSession(activity, device);
                } else if (DeviceTypes.isVizio(device)) {
                    CommonUtils.logCommon(StringResolver.resolve("", ""));
                    activeDevice = new DeviceConnection(activity, device);
                } else {
                    CommonUtils.logCommon(StringResolver.resolve("", ""));
                    activeDevice = new TvDeviceSession(activity, device);
                }
            }
        }
        // Reached for a null device, or for an unusable activity when no session existed before;
        // the listener gets onConnectFailed with a null device.
        if (activeDevice == null) {
            if (listener != null) {
                listener.onConnectFailed(null, StringResolver.resolve("", ""));
            }
            return;
        }
        // isProd is passed through unchanged, and the listener becomes the session's event target.
        activeDevice.connect(listener, isProd);
    }

    /**
     * Public and unsynchronized: ConnectListenerAdapter and DeviceSelectionHandler read it
     * directly, and each connect call with a usable activity replaces it.
     */
    public DeviceSession activeDevice;

    public void clearDeviceOnUiThread(Activity activity) {
        // Does nothing without an activity, because the work is posted to that activity's UI
        // thread.
        if (activity != null) {
            activity.runOnUiThread(new ActionRunnable2(this, 15));
        }
    }

    // -------------------------
    // Helpers
    // -------------------------
    public void cancelPendingPairing() {
        // For a TvDeviceSession the wrapped ConnectSDK device's pairing is cancelled directly, and
        // is skipped when that device is null.
        if (activeDevice instanceof TvDeviceSession) {
            TvDeviceSession tv = (TvDeviceSession) activeDevice;
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            ConnectableDevice pairingDevice = (ConnectableDevice) tv.device;
            if (pairingDevice != null) {
                pairingDevice.cancelPairing();
            }
        }

        if (activeDevice instanceof DeviceProvider) {
            DeviceProvider provider = (DeviceProvider) activeDevice;
            // Acts only if the provider's lastUpdated is under 60000 ms old; for example 30 s ago
            // gives 30000 < 60000 and the task starts, while 90 s ago does nothing.
            boolean shouldCancel = System.currentTimeMillis() - provider.lastUpdated < 60000;
            if (shouldCancel) {
                // The provider's task runs on a fresh thread rather than the caller's.
                new Thread(new DispatchTask(provider, 15)).start();
            }
        }
    }

    public void checkConnection() {
        // Only a TvDeviceSession with a non-null device is checked; any other session produces no
        // listener call.
        if (activeDevice instanceof TvDeviceSession) {
            TvDeviceSession tv = (TvDeviceSession) activeDevice;
            ConnectableDevice tvDevice = (ConnectableDevice) tv.device;
            if (tvDevice != null) {
                Pair<Boolean, String> status;
                if (tvDevice == null) {
                    status = new Pair<>(false, StringResolver.resolve("", ""));
                } else {
                    // Decided in order: no service names fails, names containing neither expected
                    // service fail, a present but disconnected WebOS service fails, and otherwise
                    // success needs a WebOS service or a connected second service.
                    String connectedServiceNames = tvDevice.getConnectedServiceNames();
                    if (TextUtils.isEmpty(connectedServiceNames)) {
                        status = new Pair<>(false, StringResolver.resolve("", ""));
                    } else if (!connectedServiceNames.contains(StringResolver.resolve("", ""))
                            && !connectedServiceNames.contains(StringResolver.resolve("", ""))) {
                        status = new Pair<>(false, StringResolver.resolve("", ""));
                    } else {
                        DeviceService webOsService = ((ConnectableDevice) tv.device)
                                .getServiceByName(StringResolver.resolve("", ""));
                        if (webOsService instanceof WebOSTVService && !webOsService.isConnected()) {
                            // isConnectNoMatterPair only chooses which failure message is sent;
                            // both branches report failure.
                            if (((WebOSTVService) webOsService).isConnectNoMatterPair()) {
                                status = new Pair<>(false, StringResolver.resolve("", ""));
                            } else {
                                status = new Pair<>(false, StringResolver.resolve("", ""));
                            }
                        } else {
                            if (webOsService instanceof WebOSTVService) {
                                // This pair is built but not used.
                                new Pair<>(true, StringResolver.resolve("", ""));
                            }
                            DeviceService otherService = ((ConnectableDevice) tv.device)
                                    .getServiceByName(StringResolver.resolve("", ""));
                            // A WebOS service reaching this point is connected; for example, no
                            // WebOS service but a connected second service still counts as
                            // success.
                            if (webOsService instanceof WebOSTVService || otherService != null && otherService.isConnected()) {
                                status = new Pair<>(true, StringResolver.resolve("", ""));
                            } else {
                                status = new Pair<>(false, StringResolver.resolve("", ""));
                            }
                        }
                    }
                }
                // A failed status sends status.second to the session's listener, while success is
                // checked once more against the device's own isConnected before onConnected.
                if (!status.first) {
                    ConnectListener listener = (ConnectListener) tv.listener;
                    if (listener != null) {
                        listener.onConnectFailed((ConnectableDevice) tv.device, status.second);
                    }
                } else {
                    if ((ConnectListener) tv.listener != null) {
                        if (((ConnectableDevice) tv.device).isConnected()) {
                            ((ConnectListener) tv.listener).onConnected((ConnectableDevice) tv.device);
                            // Capabilities are bound only after the listener has been told the
                            // device is connected.
                            tv.bindCapabilities();
                        } else {
                            ((ConnectListener) tv.listener).onConnectFailed((ConnectableDevice) tv.device,
                                    StringResolver.resolve("", ""));
                        }
                    }
                }
            }
        }
    }

    public void launchApp(Context context, String channelName, CommandCallback callback) {
        // Three guards each fail the callback and return before any vibration: no session, a
        // session not connected, or a null channel name.
        if (activeDevice == null) {
            if (callback != null) {
                callback.onFailure(StringResolver.resolve("", ""));
            }
            return;
        } else if (!activeDevice.isConnected()) {
            if (callback != null) {
                callback.onFailure(StringResolver.resolve("", ""));
            }
            return;
        } else if (channelName == null) {
            if (callback != null) {
                callback.onFailure(StringResolver.resolve("", ""));
            }
            return;
        }
        // Feedback vibration happens only once every guard has passed.
        DeviceTypes.vibrate(context, vibrator);
        activeDevice.sendCommand(channelName, callback);
        // The rating step needs an Activity to show its UI, so a plain Context skips it.
        if (context instanceof Activity) {
            int appCount = PrefsCache.getInt2(context, -1, StringResolver.resolve("", ""));
            boolean shouldShow = PrefsCache.getBoolean3(context, StringResolver.resolve("", ""), true);
            // Needs the stored count to reach 72 and the flag to still be true; for example, 72
            // with the flag true qualifies, while 71 or a cleared flag does not.
            if (appCount >= 72 && shouldShow) {
                String status = AppStateHolder.INSTANCE.get(AppStateKey.RATE_MODE);
                if (AppConstants.FALLBACK.value.equals(status)) {
                    RateManager.INSTANCE.maybeShowFallback((Activity) context);
                }
            }
            // Cleared on the first Activity launch while it is true, whether or not the count
            // reached 72, so a launch at 71 uses up the chance.
            if (shouldShow)
                PrefsCache.putBoolean3(context, StringResolver.resolve("", ""), false);
        }
    }
}
