// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service;

import com.connectsdk.core.Util;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One way of talking to a TV (Roku ECP, webOS, DLNA, ...). A {@code ConnectableDevice} holds one
 * or more of them and offers their capabilities.
 */
public abstract class DeviceService {

    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    /** How a service tells its device about connection and pairing (called on the main thread). */
    public interface DeviceServiceListener {
        void onConnectionSuccess(DeviceService service);

        void onConnectionFailure(DeviceService service, ServiceCommandError error);

        void onDisconnect(DeviceService service, ServiceCommandError error);

        void onPairingRequired(DeviceService service, PairingType pairingType);

        void onPairingFailed(DeviceService service, ServiceCommandError error);
    }

    protected final String ipAddress;
    protected final int port;
    protected final String location;
    protected final List<String> capabilities = new ArrayList<>();
    protected DeviceServiceListener listener;
    protected PairingType pairingType = PairingType.NONE;
    protected volatile boolean connected;

    protected DeviceService(String ipAddress, int port, String location) {
        this.ipAddress = ipAddress;
        this.port = port;
        this.location = location;
    }

    /** The name the device lists in its connected service names. */
    public abstract String getServiceName();

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public String getLocation() {
        return location;
    }

    public void setListener(DeviceServiceListener listener) {
        this.listener = listener;
    }

    public List<String> getCapabilities() {
        return Collections.unmodifiableList(capabilities);
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    protected void addCapabilities(String... caps) {
        Collections.addAll(capabilities, caps);
    }

    public boolean isConnected() {
        return connected;
    }

    public PairingType getPairingType() {
        return pairingType;
    }

    public void setPairingType(PairingType pairingType) {
        this.pairingType = pairingType;
    }

    /** Checks that the TV answers at {@link #getLocation()} and reports ready (services without pairing). */
    public void connect() {
        http("GET", location, null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                connected = true;
                if (listener != null) listener.onConnectionSuccess(DeviceService.this);
            }

            @Override
            public void onError(ServiceCommandError error) {
                connected = false;
                if (listener != null) listener.onConnectionFailure(DeviceService.this, error);
            }
        });
    }

    public void disconnect() {
        boolean was = connected;
        connected = false;
        if (was && listener != null) {
            Util.runOnUI(() -> listener.onDisconnect(this, null));
        }
    }

    /** Services without pairing have no key to take. */
    public void sendPairingKey(String pairingKey) {
    }

    /** Services without pairing have nothing to cancel. */
    public void cancelPairing() {
    }

    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /** Sends one HTTP request; the answer's body (or an error with the HTTP code) comes on the main thread. */
    protected void http(String method, String url, String contentType, String body,
                        Map<String, String> headers, final ResponseListener<String> l) {
        Request.Builder rb = new Request.Builder().url(url);
        RequestBody rqBody = null;
        if (body != null || "POST".equals(method) || "PUT".equals(method)) {
            rqBody = RequestBody.create(body == null ? "" : body,
                    contentType == null ? null : MediaType.parse(contentType));
        }
        rb.method(method, rqBody);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) rb.header(h.getKey(), h.getValue());
        }
        Util.http().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Util.postError(l, new ServiceCommandError(0, e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = r.body() != null ? r.body().string() : "";
                    if (r.isSuccessful()) {
                        Util.postSuccess(l, text);
                    } else {
                        Util.postError(l, new ServiceCommandError(r.code(), r.message() + " " + text));
                    }
                } catch (IOException e) {
                    Util.postError(l, new ServiceCommandError(0, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** Passes an HTTP answer on as a plain success/failure to an app listener. */
    protected static ResponseListener<String> forward(final ResponseListener<Object> target) {
        return new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                if (target != null) target.onSuccess(body);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (target != null) target.onError(error);
            }
        };
    }

    @Override
    public String toString() {
        return getServiceName() + "@" + ipAddress + ":" + port;
    }
}
