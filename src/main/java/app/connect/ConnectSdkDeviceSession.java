/*
 * Drives a networked device through its IP address. Connecting only checks that an address exists.
 * Each remote action builds a request URL from a resolved prefix, the address and a per-key path
 * or code, then runs it on a new thread. sendCommand maps a command name to a RemoteKey, sendText
 * sends one request per character, and launchApp targets an app entry. The app list and
 * running-app details are cached in queue and info. When a cache is empty, the fetch goes to a
 * background task along with this session, and close resets the address and both caches.
 */
package app.connect;

import android.content.Context;
import android.support.v4.media.session.TextPieces;
import android.text.TextUtils;

import androidx.appcompat.widget.BuilderEndings;
import androidx.emoji2.text.BackgroundTask;

import vo.CommandCallback;
import vo.ConnectListener;
import vo.ListCallback;
import app.listeners.ActionRunnable;
import app.tasks.TaskRunnable;
import app.util.CommonUtils;

import com.connectsdk.device.ConnectableDevice;
import com.vungle.ads.internal.SharedTask;
import com.vungle.ads.internal.platform.PlatformTask;

import device.state.DeviceInfo;

import session.DeviceSession;

import strings.StringResolver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConnectSdkDeviceSession extends DeviceSession {
    /**
     * Cached app list: fetchAppList hands it straight to the callback when it is non-empty, and
     * close clears it; this class itself only reads and clears it.
     */
    public final ArrayList queue;
    /**
     * Cached running-app details, returned by fetchRunningApp without starting a thread when
     * non-null; close sets it back to null.
     */
    public DeviceDetails info;
    /**
     * Taken from the device at construction; every request URL embeds it, and connect fails when
     * it is empty.
     */
    public String ipAddress;

    public ConnectSdkDeviceSession(Context context, ConnectableDevice connectableDevice) {
        super(context, connectableDevice);
        this.queue = new ArrayList();
        this.ipAddress = connectableDevice.getIpAddress();
    }

    @Override
    public final void connect(ConnectListener connectListener, boolean force) {
        this.listener = connectListener;
        if (TextUtils.isEmpty(this.ipAddress)) {
            ConnectListener current = (ConnectListener) this.listener;
            // A null listener is allowed; the failure is then only logged.
            if (current != null) current.onConnectFailed((ConnectableDevice) this.device, StringResolver.resolve("", ""));
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            return;
        }
        ConnectListener current = (ConnectListener) this.listener;
        if (current != null) current.onConnected((ConnectableDevice) this.device);
        CommonUtils.logCommon(StringResolver.resolve("", ""));
    }

    @Override
    public final void delete() {
        // Routed through sendCommand with no callback, so an unmatched name fails without any
        // report.
        sendCommand(StringResolver.resolve("", ""), null);
    }

    @Override
    public final void close() {
        // Resetting the caches means the next fetchAppList or fetchRunningApp starts a background
        // task again.
        this.ipAddress = null;
        this.info = null;
        this.queue.clear();
    }

    @Override
    public final void fetchAppList(ListCallback<List<DeviceInfo>> callbackAdapter) {
        ArrayList arrayList = this.queue;
        // An empty cache, for example after close, goes to a new thread together with this session
        // and the callback. A non-empty one is passed to the callback on the caller's thread as
        // the same list object, not a copy.
        if (arrayList == null) {
            new Thread(new SharedTask(15, this, callbackAdapter)).start();
        } else if (arrayList.size() <= 0) {
            new Thread(new SharedTask(15, this, callbackAdapter)).start();
        } else {
            callbackAdapter.onResult(arrayList);
            CommonUtils.logCommon(StringResolver.resolve("", ""));
        }
    }

    @Override
    public final HashMap<String, Boolean> getCapabilities() {
        // A fresh map is built on each call, so a caller changing it does not affect later calls;
        // every value stored is true.
        HashMap<String, Boolean> hashMap = new HashMap<>();
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        hashMap.put(StringResolver.resolve("", ""), true);
        return hashMap;
    }

    @Override
    public final boolean isConnected() {
        // Returns true whatever connect or close has done.
        return true;
    }

    @Override
    public final void launchApp(DeviceInfo deviceInfo) {
        // A null entry returns with no thread started and nothing reported.
        if (deviceInfo == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The URL is the resolved prefix, then the session address, then the entry's own ipAddress
        // field appended as is.
        sb.append(StringResolver.resolve("", ""));
        TextPieces.appendValueAndLabel(sb, this.ipAddress, "", "");
        sb.append(deviceInfo.ipAddress);
        new Thread(new PlatformTask(19, deviceInfo, sb.toString())).start();
    }

    @Override
    public final void fetchRunningApp(ListCallback<DeviceDetails> listCallback) {
        DeviceDetails deviceDetails = this.info;
        // A cached value is delivered synchronously; otherwise a new thread gets this session and
        // the callback.
        if (deviceDetails != null) {
            listCallback.onResult(deviceDetails);
        } else {
            new Thread(new ActionRunnable(10, this, listCallback)).start();
        }
    }

    @Override
    public final void sendCommand(String keyName, CommandCallback commandCallback) {
        RemoteKey defaultKey = RemoteKey.KEY_00;
        // Index of the matching command name, -1 when none matches.
        int index;
        // Two-stage lookup: the hash picks a candidate and equals confirms it, so a different name
        // sharing the hash still ends at -1; the index then selects the key. keyName must not be
        // null, because hashCode is called on it.
        switch (keyName.hashCode()) {
            case -1880989509:
                index = keyName.equals(StringResolver.resolve("", "")) ? 14 : -1;
                break;
            case -1633171941:
                index = keyName.equals(StringResolver.resolve("", "")) ? 12 : -1;
                break;
            case -971121397:
                index = keyName.equals(StringResolver.resolve("", "")) ? 15 : -1;
                break;
            case -154864545:
                index = keyName.equals(StringResolver.resolve("", "")) ? 17 : -1;
                break;
            case 2524:
                index = keyName.equals(StringResolver.resolve("", "")) ? 8 : -1;
                break;
            case 2715:
                index = keyName.equals(StringResolver.resolve("", "")) ? 4 : -1;
                break;
            case 69527:
                index = keyName.equals(StringResolver.resolve("", "")) ? 16 : -1;
                break;
            case 2030823:
                index = keyName.equals(StringResolver.resolve("", "")) ? 1 : -1;
                break;
            case 2104482:
                index = keyName.equals(StringResolver.resolve("", "")) ? 5 : -1;
                break;
            case 2223327:
                index = keyName.equals(StringResolver.resolve("", "")) ? 3 : -1;
                break;
            case 2251950:
                index = keyName.equals(StringResolver.resolve("", "")) ? 2 : -1;
                break;
            case 2332679:
                index = keyName.equals(StringResolver.resolve("", "")) ? 6 : -1;
                break;
            case 2378265:
                index = keyName.equals(StringResolver.resolve("", "")) ? 9 : -1;
                break;
            case 2640344:
                index = keyName.equals(StringResolver.resolve("", "")) ? 11 : -1;
                break;
            case 2640346:
                index = keyName.equals(StringResolver.resolve("", "")) ? 10 : -1;
                break;
            case 76320997:
                index = keyName.equals(StringResolver.resolve("", "")) ? 0 : -1;
                break;
            case 77974012:
                index = keyName.equals(StringResolver.resolve("", "")) ? 7 : -1;
                break;
            case 1286366183:
                index = keyName.equals(StringResolver.resolve("", "")) ? 13 : -1;
                break;
            default:
                index = -1;
                break;
        }
        RemoteKey key;
        // Indices 0 to 17 each map to one RemoteKey, and -1 leaves key null.
        switch (index) {
            case 0:
                key = RemoteKey.KEY_00;
                break;
            case 1:
                key = RemoteKey.KEY_01;
                break;
            case 2:
                key = RemoteKey.KEY_02;
                break;
            case 3:
                key = RemoteKey.KEY_03;
                break;
            case 4:
                key = RemoteKey.KEY_04;
                break;
            case 5:
                key = RemoteKey.KEY_05;
                break;
            case 6:
                key = RemoteKey.KEY_06;
                break;
            case 7:
                key = RemoteKey.KEY_07;
                break;
            case 8:
                key = RemoteKey.KEY_08;
                break;
            case 9:
                key = RemoteKey.KEY_09;
                break;
            case 10:
                key = RemoteKey.KEY_10;
                break;
            case 11:
                key = RemoteKey.KEY_11;
                break;
            case 12:
                key = RemoteKey.KEY_12;
                break;
            case 13:
                key = RemoteKey.KEY_13;
                break;
            case 14:
                key = RemoteKey.KEY_14;
                break;
            case 15:
                key = RemoteKey.KEY_15;
                break;
            case 16:
                key = RemoteKey.KEY_16;
                break;
            case 17:
                key = RemoteKey.KEY_17;
                break;
            default:
                key = null;
                break;
        }
        // An unmatched name never starts a thread; the failure reaches the callback only when one
        // was given.
        if (key == null) {
            if (commandCallback != null) commandCallback.onFailure(StringResolver.resolve("", ""));
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.resolve("", ""));
        TextPieces.appendValueAndLabel(builder, this.ipAddress, "", "");
        TextPieces.appendValueAndLabel(builder, key.path, "", "");
        // Shape of the result: prefix, address, key.path and key.code, joined into one string that
        // is passed with the key and the callback to a new thread.
        String url = builder.append(key.code).toString();
        new Thread(new BackgroundTask(key, url, commandCallback, 15)).start();
    }

    @Override
    public final void sendText(String str, CommandCallback commandCallback) {
        // Null or empty text fails before any request is built.
        if (TextUtils.isEmpty(str)) {
            if (commandCallback != null) commandCallback.onFailure(StringResolver.resolve("", ""));
            return;
        }
        // Each character is sent as its own request.
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Builds the key text from the TEXT code and the character; a space takes a separate
            // builder call instead of string concatenation.
            String keyText = ch != ' ' ? RemoteKey.TEXT.code + ch : BuilderEndings.appendAndBuild(new StringBuilder(), RemoteKey.TEXT.code, ' ');
            String encoded;
            try {
                // If the named charset is unsupported, the unencoded key text is used instead and
                // the loop carries on.
                encoded = URLEncoder.encode(keyText, StringResolver.resolve("", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encoded = keyText;
            }
            CommonUtils.logCommon(StringResolver.resolve("", "") + keyText + StringResolver.resolve("", "") + encoded);
            StringBuilder builder = new StringBuilder();
            builder.append(StringResolver.resolve("", ""));
            // The URL path is TEXT.path, then a resolved separator, then the encoded key text.
            TextPieces.appendValueAndLabel(builder, this.ipAddress, "", "");
            builder.append(RemoteKey.TEXT.path);
            builder.append(StringResolver.resolve("", ""));
            builder.append(encoded);
            String url = builder.toString();
            CommonUtils.logCommon(StringResolver.resolve("", "") + url);
            // Each task receives the callback and the whole original string, so one sendText call
            // starts as many threads as the string has characters.
            new Thread(new TaskRunnable(keyText, url, commandCallback, str, 4)).start();
            try {
                // The pause runs on the caller's thread, so a five-character string blocks it for
                // about 500 ms. It only spaces out the request starts and does not wait for the
                // previous request to finish. An interrupt cuts that one pause short, and the loop
                // goes on.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void submitPairingKey(String str) {
    }
}
