/*
 * Drives the WebSocket connection to one device on behalf of a DeviceSocketService session,
 * keeping its state in that session's fields and reporting outcomes through the session's
 * ConnectListener or list callback. onOpen clears the ready flag and, on a secure socket that is
 * not yet paired, records a per-address flag and asks the listener for pairing. onMessage
 * dispatches on a type field: it reports a connection and stores the token with the certificate
 * pin, marks the session ready and reports failure, or rebuilds the device list. onError clears a
 * stored pin after a TLS handshake failure, may take a port from the error text, and retries once
 * while hostOnly is set.
 */
package app.device;

import android.os.Build;

import app.util.CommonUtils;
import app.prefs.PrefsCache;

import com.connectsdk.device.ConnectableDevice;

import device.state.DeviceInfo;

import strings.StringResolver;

import java.net.URI;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vo.ConnectListener;

public final class DeviceWebSocket extends WebSocketClient {
    /**
     * Passed back unchanged to session.connect on the hostOnly retry, and required for the pairing
     * request in onOpen.
     */
    public final boolean secure;
    /**
     * Every callback reads and writes this session's fields, so ready, token, port and hostOnly
     * are shared between connection attempts.
     */
    public final DeviceSocketService session;
    
    public DeviceWebSocket(DeviceSocketService service, URI uri, boolean secure) {
        super(uri);
        session = service;
        this.secure = secure;
    }
    
    @Override
    public final void onClose(int code, String reason, boolean remote) {
        // Logs address, close code and reason, then reports a failure to any listener whatever the
        // ready state or the remote flag.
        StringBuilder logBuilder = new StringBuilder()
                .append(StringResolver.resolve("", ""))
                .append(session.ipAddress)
                .append(StringResolver.resolve("", ""))
                .append(code).append(StringResolver.resolve("", ""))
                .append(reason);
        CommonUtils.logCommon(logBuilder.toString());
        if (session.listener != null) {
            ((ConnectListener) session.listener).onConnectFailed((ConnectableDevice) session.device,
                    StringResolver.resolve("", ""));
        }
    }
    
    @Override
    public final void onError(Exception exc) {
        // A null exception is logged as resolved fallback text, so both log lines are built even
        // when the library passes no exception.
        StringBuilder errorLog = new StringBuilder()
                .append(StringResolver.resolve("", ""))
                .append(session.ipAddress)
                .append("")
                .append(exc == null ? StringResolver.resolve("", "") : exc.toString())
                .append("")
                .append(session.hostOnly);
        CommonUtils.logCommon(errorLog.toString());
        
        StringBuilder sb = new StringBuilder()
                .append(StringResolver.resolve("", ""))
                .append(session.ipAddress)
                .append("")
                .append(exc == null ? StringResolver.resolve("", "") : exc.getMessage())
                .append(session.listener == null)
                .append("")
                .append(session.hostOnly);
        CommonUtils.logCommon(sb.toString());
        // Not the certificate paired with: the pin goes, so the next connection pairs again without the token
        if (exc instanceof SSLHandshakeException) {
            // The pin is keyed by CERT_KEY plus the address, so only this device's stored pin is
            // cleared.
            PrefsCache.putString4(session.context, DeviceSocketService.CERT_KEY + session.ipAddress, "");
        }
        
        // the port to use is read from between two markers of the error message
        if (exc != null && exc.getMessage() != null &&
                exc.getMessage().contains(StringResolver.resolve("", ""))) {
            CommonUtils.logCommon(StringResolver.resolve("", ""));
            String tag = StringResolver.resolve("", "");
            String str = exc.getMessage();
            int tagIdx = str.indexOf(tag);
            // Both markers are searched from the start of the message; if either is absent or the
            // second comes first, substring or parseInt throws, the catch logs it and the port
            // stays unchanged. Example: a tag of length 5 found at index 10 and the next marker at
            // 19 parse the characters at 15 to 18.
            int nextTagIdx = str.indexOf(StringResolver.resolve("", ""));
            try {
                session.port = Integer.parseInt(str.substring(tagIdx + tag.length(), nextTagIdx));
                CommonUtils.logCommon(StringResolver.resolve("", "") + session.port);
            } catch (Exception ex) {
                ex.printStackTrace();
                CommonUtils.logCommon(StringResolver.resolve("", "") + ex);
            }
        }
        
        // hostOnly is cleared before reconnecting, so a second error on the retry falls through to
        // the failure report instead of looping; only a NullPointerException from connect is
        // caught here.
        if (session.hostOnly) {
            session.hostOnly = false;
            try {
                session.connect((ConnectListener) session.listener, secure);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        } else if (!session.ready && session.listener != null) {
            ((ConnectListener) session.listener).onConnectFailed((ConnectableDevice) session.device,
                    exc == null ? StringResolver.resolve("", "") : exc.getMessage());
        }
    }
    
    @Override
    public final void onMessage(String message) {
        // Malformed JSON, a missing type or a missing field all land in the catch below, which
        // marks the session ready and reports a failure.
        try {
            CommonUtils.logCommon(StringResolver.resolve("", "") + session.ipAddress +
                    StringResolver.resolve("", "") + message);
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.getString(StringResolver.resolve("", ""));
            if (StringResolver.resolve("", "").equals(type)) {
                // onConnected fires before the token is read, so the listener runs before the
                // token and pin are saved.
                if (session.listener != null) {
                    ((ConnectListener) session.listener).onConnected((ConnectableDevice) session.device);
                }
                if (jsonObject.has(StringResolver.resolve("", ""))) {
                    JSONObject data = jsonObject.getJSONObject(StringResolver.resolve("", ""));
                    if (data.has(StringResolver.resolve("", ""))) {
                        session.token = data.optString(StringResolver.resolve("", ""));
                        // Token and certificate pin are saved together under per-address keys, so
                        // a later connection to the same address can reuse both.
                        PrefsCache.putString4(session.context, StringResolver.resolve("", "") +
                                session.ipAddress, session.token);
                        PrefsCache.putString4(session.context, DeviceSocketService.CERT_KEY + session.ipAddress, session.certPin);
                    }
                }
            } else if (StringResolver.resolve("", "").equals(type)) {
                // Setting ready stops onError from sending a second failure report for this
                // session.
                session.ready = true;
                if (session.listener != null) {
                    ((ConnectListener) session.listener).onConnectFailed((ConnectableDevice) session.device,
                            StringResolver.resolve("", ""));
                }
            } else if (StringResolver.resolve("", "").equals(type)) {
                // The list arrives encoded twice: a string field holds a JSON object whose field
                // is itself a string holding the array.
                String payload = jsonObject.getString(StringResolver.resolve("", ""));
                String devicesJson = new JSONObject(payload).getString(StringResolver.resolve("", ""));
                JSONArray deviceArray = new JSONArray(devicesJson);
                CommonUtils.logCommon(StringResolver.resolve("", "") + deviceArray.toString());
                // The list is emptied so it holds only the latest response; the same list object
                // goes to the callback, so a later response changes what an earlier caller holds.
                session.pendingMessages.clear();
                for (int i = 0; i < deviceArray.length(); i++) {
                    JSONObject deviceObject = deviceArray.getJSONObject(i);
                    DeviceInfo deviceInfo = new DeviceInfo();
                    // Any missing field throws JSONException, leaving the list partly filled and
                    // sending control to the catch.
                    deviceInfo.ipAddress = deviceObject.getString(StringResolver.resolve("", ""));
                    deviceInfo.modelName = deviceObject.getString(StringResolver.resolve("", ""));
                    deviceInfo.uuid = deviceObject.getString(StringResolver.resolve("", ""));
                    deviceInfo.friendlyName = deviceObject.getString(StringResolver.resolve("", ""));
                    session.pendingMessages.add(deviceInfo);
                }
                // Without a list callback the parsed devices stay in pendingMessages unreported.
                if (session.listCallback != null) {
                    session.listCallback.onResult(session.pendingMessages);
                    CommonUtils.logCommon(StringResolver.resolve("", "") +
                            session.pendingMessages.size());
                }
            } else {
                // Every unrecognised type writes false to a per-address flag.
                PrefsCache.putBoolean3(session.context, StringResolver.resolve("", "") +
                        session.ipAddress, false);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            CommonUtils.logCommon(StringResolver.resolve("", "") + session.ipAddress +
                    StringResolver.resolve("", "") + jsonException.getMessage());
            session.ready = true;
            if (session.listener != null) {
                ((ConnectListener) session.listener).onConnectFailed((ConnectableDevice) session.device,
                        StringResolver.resolve("", ""));
            }
        }
    }
    
    @Override
    public final void onOpen(ServerHandshake handshake) {
        // Clearing ready on each open lets an error on this connection reach the listener again.
        session.ready = false;
        CommonUtils.logCommon(StringResolver.resolve("", "") +
                session.ipAddress +
                "" +
                secure);
        // The per-address flag is written even when no listener is set; only the pairing request
        // needs one.
        if (!session.paired && secure) {
            PrefsCache.putBoolean3(session.context, StringResolver.resolve("", "") +
                    session.ipAddress, true);
            if (session.listener != null) {
                ((ConnectListener) session.listener).onPairingRequired((ConnectableDevice) session.device, true);
                CommonUtils.logCommon(StringResolver.resolve("", "") +
                        session.ipAddress +
                        StringResolver.resolve("", ""));
            }
        }
    }
    
    @Override
    public final void onSetSSLParameters(SSLParameters parameters) {
        try {
            // The superclass adjusts the parameters only from API level 24; on older levels they
            // are left as given, and any exception is logged and not rethrown.
            if (Build.VERSION.SDK_INT >= 24) {
                super.onSetSSLParameters(parameters);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            CommonUtils.logCommon(StringResolver.resolve("", "") + session.ipAddress +
                    StringResolver.resolve("", "") + exc.getMessage());
        }
    }
}
