/*
 * Drives one ConnectableDevice as a remote-control session. On connect it looks up pairing values
 * stored in preferences under keys ending with the device's IP address, then either reports the
 * device as connected at once or starts a pairing or fallback path. Every network action is handed
 * to a runnable started on its own new Thread, so results come back through the supplied listener
 * or callback, usually off the caller's thread. The ipAddress set by connect is shared by
 * isConnected and the logging in loadFallback, so connect has to run first, and close clears that
 * state. sendCommand turns a command name into a DeviceField before dispatching it.
 */
package app.device2;

import android.content.Context;
import android.support.v4.media.session.TextPieces;
import android.text.TextUtils;

import androidx.emoji2.text.BackgroundTask;

import com.connectsdk.device.ConnectableDevice;
import com.vungle.ads.internal.platform.PlatformTask;

import app.tasks.TaskRunnable;
import app.prefs.PrefsCache;
import app.wakeonlan.net.WakeOnLanTask;
import app.dispatch.ActionRunnable;
import app.dispatch.DeviceConnectTask;
import app.ads3.ConnectHandler;
import app.util.CommonUtils;
import device.state.DeviceInfo;
import app.connect.DeviceDetails;

import strings.StringResolver;

import vo.ConnectListener;
import vo.ListCallback;
import vo.CommandCallback;

import session.DeviceSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeviceProvider extends DeviceSession {
    /**
     * Raw list that fetchAppList returns without a background fetch whenever it holds entries. In
     * this class only close touches its contents, by clearing it, so while it is empty each call
     * goes to a worker thread.
     */
    public final ArrayList cachedResults = new ArrayList();
    /**
     * Copied from the device on each connect and appended to every preference key; null before the
     * first connect and after close.
     */
    public String ipAddress;
    /**
     * Second stored value, read only when cachedToken is empty; a non-empty value sends connect to
     * loadFallback instead of a full pairing run.
     */
    public String fallbackToken;
    /**
     * Stored value whose presence alone counts as connected, both in connect and in isConnected,
     * which also refreshes this field.
     */
    public String cachedToken;
    /**
     * Read from preferences on connect alongside cachedToken.
     */
    public String cachedKey;
    public long lastUpdated;

    public DeviceProvider(Context context, ConnectableDevice connectableDevice) {
        super(context, connectableDevice);
    }

    /**
     * Branches on preferences only, without touching the network. With a stored cachedToken the
     * listener gets onConnected at once and no thread starts. Otherwise it gets onConnecting and
     * the work moves to a background thread: ConnectHandler for a full run, or loadFallback when
     * fallbackToken is stored. includeMcu is passed unchanged to whichever path runs. listener may
     * be null; the null checks guard only the direct calls, and the same value still reaches the
     * background tasks.
     */
    @Override
    public final void connect(ConnectListener listener, boolean includeMcu) {
        // Stored first because the branches below read this.listener, and later calls such as
        // submitPairingKey reuse it.
        this.listener = listener;
        this.ipAddress = ((ConnectableDevice) this.device).getIpAddress();
        // Lookups default to an empty string, so a missing entry behaves exactly like an empty one
        // in the isEmpty checks below.
        this.cachedToken = PrefsCache.getString2(this.context, StringResolver.resolve("", "") + ipAddress, "");
        this.cachedKey = PrefsCache.getString2(this.context, StringResolver.resolve("", "") + ipAddress, "");
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.resolve("", ""));
        TextPieces.appendValueAndLabel(builder, cachedToken, "", "");
        CommonUtils.logCommon(builder.append(ipAddress).toString());
        if (TextUtils.isEmpty(cachedToken)) {
            if (listener != null) {
                listener.onConnecting();
            }
            this.fallbackToken = PrefsCache.getString2(this.context, StringResolver.resolve("", "") + ipAddress, "");
            CommonUtils.logCommon(StringResolver.resolve("", "") + fallbackToken);
            if (TextUtils.isEmpty(fallbackToken)) {
                // The handler and this session are wrapped in a BackgroundTask so the pairing run
                // happens off the calling thread; connect returns before it finishes.
                ConnectHandler connectHandler = new ConnectHandler(this, includeMcu);
                new Thread(new BackgroundTask(this, connectHandler, (ConnectListener) this.listener, 16)).start();
            } else {
                loadFallback((ConnectListener) this.listener, includeMcu);
            }
        } else {
            if (listener != null) {
                listener.onConnected((ConnectableDevice) this.device);
            }
            CommonUtils.logCommon(StringResolver.resolve("", "") + ipAddress + StringResolver.resolve("", ""));
        }

    }

    /**
     * Resets the per-connection state so a later connect starts from fresh preference reads. An
     * isConnected call made after this and before the next connect builds its key from a null
     * ipAddress.
     */
    @Override
    public final void close() {
        this.ipAddress = null;
        this.cachedToken = null;
        this.fallbackToken = null;
        cachedResults.clear();
    }

    /**
     * Serves cached entries synchronously on the caller's thread and returns; only an empty cache
     * starts a PlatformTask thread, which receives the callback. For example, with three cached
     * entries the callback fires at once with that same list instance and no thread is created.
     */
    @Override
    public final void fetchAppList(ListCallback<List<DeviceInfo>> adapter) {
        if (cachedResults.size() > 0) {
            adapter.onResult(cachedResults);
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            return;
        }
        new Thread(new PlatformTask(21, this, adapter)).start();
    }

    /**
     * Always answers synchronously with null, so callers must handle a missing running-app result.
     */
    @Override
    public final void fetchRunningApp(ListCallback<DeviceDetails> callback) {
        callback.onResult(null);
    }

    /**
     * Logs the value, then hands it to a DeviceConnectTask on a new thread together with the
     * listener stored by the most recent connect, which is where the outcome is reported.
     */
    @Override
    public final void submitPairingKey(String command) {
        CommonUtils.logCommon(StringResolver.resolve("", "").concat(command));
        new Thread(new DeviceConnectTask(this, command, (ConnectListener) this.listener, 6)).start();
    }

    /**
     * Each call gets its own thread, so two quick calls are not guaranteed to reach the device in
     * call order.
     */
    @Override
    public final void sendText(String key, CommandCallback callback) {
        new Thread(new ActionRunnable(this, key, callback, 15)).start();
    }

    /**
     * Re-reads preferences on every call and writes the result into cachedToken as a side effect.
     * A token stored after connect therefore makes this return true without another connect.
     * Because the key is built from ipAddress, a call before connect or after close looks up a key
     * ending in the text null.
     */
    @Override
    public final boolean isConnected() {
        return !TextUtils.isEmpty(this.cachedToken = PrefsCache.getString2(this.context, StringResolver.resolve("", "") + ipAddress, ""));
    }

    /**
     * Reached from connect when only fallbackToken is stored. It first sends one command through
     * sendCommand with a null callback, so a failure there is not reported anywhere, then starts a
     * WakeOnLanTask thread with the given listener and includeMcu.
     */
    public final void loadFallback(ConnectListener listener, boolean includeMcu) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.resolve("", ""));
        TextPieces.appendValueAndLabel(builder, fallbackToken, "", "");
        CommonUtils.logCommon(builder.append(ipAddress).toString());
        // TextUtils.isEmpty is also true for null, so from here on fallbackToken is never null.
        if (TextUtils.isEmpty(fallbackToken)) {
            fallbackToken = "";
        }
        sendCommand(StringResolver.resolve("", ""), null);
        new Thread(new WakeOnLanTask(this, listener, includeMcu, 4)).start();
    }

    /**
     * A null deviceInfo is dropped without notifying anyone; otherwise the launch runs on a
     * PlatformTask thread.
     */
    @Override
    public final void launchApp(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        new Thread(new PlatformTask(20, this, deviceInfo)).start();
    }

    /**
     * Builds a new map on every call, so callers can change it without affecting later calls;
     * every value put is true.
     */
    @Override
    public final HashMap<String, Boolean> getCapabilities() {
        HashMap<String, Boolean> map = new HashMap<>();
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        map.put(StringResolver.resolve("", ""), Boolean.valueOf(true));
        return map;
    }

    /**
     * Does nothing; the stored preference values and cached state stay as they are.
     */
    @Override
    public final void delete() {
    }

    /**
     * query must be non-null because hashCode is called on it first. The hash picks a case and
     * equals confirms the exact name. When the hash matches but the text differs, control falls
     * into the following cases and reaches default if none of their checks match. A recognised
     * name is dispatched with its field and the callback on a new TaskRunnable thread, so its
     * outcome arrives later. An unknown name fails synchronously, and only when callback is
     * non-null.
     */
    @Override
    public final void sendCommand(String query, CommandCallback callback) {
        DeviceField defaultField = DeviceField.FIELD_0;
        DeviceField deviceField;
        // Map the command name to its field; unknown names are reported to the callback
        switch (query.hashCode()) {
            case -1956807563:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_29;
                    break;
                }
            case -1881579439:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_40;
                    break;
                }
            case -1880989509:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_35;
                    break;
                }
            case -1843176421:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_2;
                    break;
                }
            case -1680910220:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_38;
                    break;
                }
            case 2524:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_6;
                    break;
                }
            case 2715:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_3;
                    break;
                }
            case 66662:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_10;
                    break;
                }
            case 66664:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_11;
                    break;
                }
            case 69527:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_34;
                    break;
                }
            case 81009:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_36;
                    break;
                }
            case 2030823:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_14;
                    break;
                }
            case 2041946:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_39;
                    break;
                }
            case 2104482:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_7;
                    break;
                }
            case 2213697:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_28;
                    break;
                }
            case 2223327:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_13;
                    break;
                }
            case 2332679:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_4;
                    break;
                }
            case 2378265:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_12;
                    break;
                }
            case 2392819:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_30;
                    break;
                }
            case 2458420:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_27;
                    break;
                }
            case 2555906:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_32;
                    break;
                }
            case 2640344:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_8;
                    break;
                }
            case 2640346:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_9;
                    break;
                }
            case 62628790:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_31;
                    break;
                }
            case 66129592:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_16;
                    break;
                }
            case 68081379:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_37;
                    break;
                }
            case 75902422:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_33;
                    break;
                }
            case 76320997:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_1;
                    break;
                }
            case 77974012:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_5;
                    break;
                }
            case 1525258132:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_15;
                    break;
                }
            case 1835717398:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_0;
                    break;
                }
            case 74643863:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_26;
                    break;
                }
            case 74643864:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_17;
                    break;
                }
            case 74643865:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_18;
                    break;
                }
            case 74643866:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_19;
                    break;
                }
            case 74643867:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_20;
                    break;
                }
            case 74643868:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_21;
                    break;
                }
            case 74643869:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_22;
                    break;
                }
            case 74643870:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_23;
                    break;
                }
            case 74643871:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_24;
                    break;
                }
            case 74643872:
                if (query.equals(StringResolver.resolve("", ""))) {
                    deviceField = DeviceField.FIELD_25;
                    break;
                }
            default:
                deviceField = null;
                break;
        }
        if (deviceField == null) {
            if (callback != null) {
                callback.onFailure(StringResolver.resolve("", ""));
            }
        } else {
            new Thread(new TaskRunnable(this, query, deviceField, callback, 5)).start();
        }
    }
}
