/*
 * Drives a TV over a WebSocket. The constructor builds a client id from the phone model and loads
 * the token and paired flag stored for the TV's address. connect() then builds the socket URL and
 * opens it, over TLS with a pinned-certificate trust manager when the scheme calls for it. The
 * command, app-launch and app-list methods write text messages to that socket, and each first
 * checks isConnected(); when that is false they log and, where they hold a callback, report
 * failure or null. close() drops the socket and clears the address, token, toggle and queued
 * messages.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.support.v4.media.session.TextPieces;
import android.text.TextUtils;
import android.util.Base64;

import vo.CommandCallback;
import vo.ConnectListener;
import vo.ListCallback;

import com.connectsdk.device.ConnectableDevice;

import app.connect.DeviceDetails;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import app.prefs.PrefsCache;
import session.DeviceSession;
import device.state.DeviceInfo;
import strings.StringResolver;
import app.util.CommonUtils;

/**
 * Builds on DeviceSession, whose listener and context fields are read and written here; one
 * instance serves one TV address at a time.
 */
public final class DeviceSocketService extends DeviceSession {

    /**
     * Chooses the URL form in connect(): true uses the address alone, false also appends the port;
     * close() sets it back to true.
     */
    public boolean hostOnly;
    /**
     * Null until connect() runs and again after close(); isConnected() treats null as not
     * connected.
     */
    public DeviceWebSocket socket;
    /**
     * Tracks which of the two toggle commands goes out next: false sends CMD_LOWER_J, true sends
     * CMD_LOWER_I; it flips only after a successful send of either.
     */
    public boolean toggleState;
    public String ipAddress;
    /**
     * Built once in the constructor and appended to every connect URL, so it stays the same for
     * every connection this object opens.
     */
    public String clientId;
    /**
     * Loaded per address in the constructor; connect() blanks it when no certificate pin is
     * stored, so the URL is then sent without it.
     */
    public String token;
    public boolean paired;
    /** The TV certificate's SHA-256, kept under {@link #CERT_KEY} and the address with the token it was paired with. */
    public String certPin;
    public static final String CERT_KEY = "samsung_cert_";
    /**
     * Used only when hostOnly is false, where it is appended after the address.
     */
    public int port;
    public boolean ready;
    /**
     * Set by fetchAppList() only while connected, before the request is sent.
     */
    public ListCallback<List<DeviceInfo>> listCallback;
    /**
     * A final list, so close() empties it in place rather than replacing it; when non-empty it is
     * handed straight to the list callback instead of asking the TV again.
     */
    public final ArrayList pendingMessages;

    /**
     * Reads stored pairing data keyed by address, so a device at a new address starts with an
     * empty token and paired set to false.
     */
    public DeviceSocketService(Context c, ConnectableDevice d) {
        super(c, d);
        clientId = "";
        token = "";
        paired = false;
        hostOnly = true;
        ready = false;
        toggleState = false;
        pendingMessages = new ArrayList();
        CommonUtils.logCommon(StringResolver.decode("", "") + d.getIpAddress() + StringResolver.decode("", "") + d.getPort());
        String deviceModel = Build.MODEL;
        // Flag 2 is Base64.NO_WRAP, which keeps line breaks out of the encoded model so it can sit
        // inside a URL.
        String mText = Base64.encodeToString((StringResolver.decode("", "") + deviceModel).getBytes(), 2);
        clientId = StringResolver.decode("", "") + mText;

        ipAddress = d.getIpAddress();
        // The token and paired keys both end with the address, so each TV keeps its own pairing;
        // certPin is not loaded here but in connect().
        token = PrefsCache.getString2(c, StringResolver.decode("", "") + ipAddress, "");
        paired = PrefsCache.getBoolean3(c, StringResolver.decode("", "") + ipAddress, false);
        port = d.getPort();
    }

    @Override
    public final HashMap<String, Boolean> getCapabilities() {
        // A fresh map on each call, so callers may change it freely.
        HashMap<String, Boolean> hm = new HashMap();
        // When not connected the map comes back empty, so every capability reads as absent rather
        // than false.
        if (isConnected())
        {
            // Sixteen capability keys are set to true, all at once, only when the socket is open.
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
            hm.put(StringResolver.decode("", ""), true);
        }
        return hm;
    }

    @Override
    public final boolean isConnected()
    {
        boolean isConn = false;
        // A socket that exists but has closed also reports false.
        if (socket != null)
            isConn = socket.isOpen();

        return isConn;
    }

    @Override
    public final void delete() {
    }

    @Override
    public final void submitPairingKey(String text) {

    }

    @Override
    public final void launchApp(DeviceInfo info) {
        // A null info returns without logging or sending anything.
        if (info == null) {
            return;
        }

        String encoded;
        String key;
        String name = info.friendlyName;
        // The friendly name picks which encoded payload and key are decoded into the launch body
        // on the next step.
        if (!TextUtils.isEmpty(name) && name.equals(StringResolver.decode("", "")))
        {
            encoded = "";
            key = "";
        } else {
            encoded = "";
            key = "";
        }

        String json = StringResolver.decode(encoded, key);
        if (isConnected())
        {
            String ip = info.ipAddress;
            // The target's ipAddress from info, not this service's address, is placed in the
            // message around the decoded body.
            socket.send(StringResolver.decode("", "") + ip + StringResolver.decode("", "") + json + StringResolver.decode("", ""));
        } else {
            CommonUtils.logCommon(StringResolver.decode("", ""));
        }
    }

    @Override
    public final void fetchAppList(ListCallback<List<DeviceInfo>> callbackAdapter) {
        if (isConnected()) {
            listCallback = callbackAdapter;
            // Cached entries short-circuit the request: with, say, three queued entries the
            // callback gets them at once and nothing is sent.
            if (pendingMessages.size() > 0) {
                CommonUtils.logCommon(StringResolver.decode("", "") + pendingMessages.size());
                callbackAdapter.onResult(pendingMessages);
            } else {
                CommonUtils.logCommon(StringResolver.decode("", ""));
                // The callback is already stored in listCallback, so it is in place before the
                // request goes out.
                socket.send(StringResolver.decode("", ""));
            }
        } else {
            // Callers must accept null here; it signals no connection, not an empty list.
            callbackAdapter.onResult(null);
            CommonUtils.logCommon(StringResolver.decode("", ""));
        }
    }

    @Override
    public final void sendCommand(String cmd, CommandCallback CommandCallback) {
        CommonUtils.logCommon(StringResolver.decode("", ""));
        CommandType command = null;
        // The switch on hashCode narrows the choice and the equals check inside each case confirms
        // it; a string sharing a hash but not the text leaves command null.
        switch (cmd.hashCode()) {
            case 75902422:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_I;
                    break;
                }
                break;
            case 76320997:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_B;
                    break;
                }
                break;
            case 2378265:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_F;
                    break;
                }
                break;
            case 81009:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_F;
                    break;
                }
                break;
            case 2030823:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_E;
                    break;
                }
                break;
            case 2640344:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_D;
                    break;
                }
                break;
            case 2640346:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_C;
                    break;
                }
                break;
            case 2041946:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_I;
                    break;
                }
                break;
            case -1880989509:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_H;
                    break;
                }
                break;
            case -1981006507:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    // Two different inputs (cases -1981006507 and 2524) both map to CMD_LOWER_P.
                    command = CommandType.CMD_LOWER_P;
                    break;
                }
                break;
            case 2332679:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_M;
                    break;
                }
                break;
            case 2104482:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_O;
                    break;
                }
                break;
            case -1680910220:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_H;
                    break;
                }
                break;
            case -1633171941:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_Q;
                    break;
                }
                break;
            case 2524:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_P;
                    break;
                }
                break;
            case 2715:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_N;
                    break;
                }
                break;
            case 66662:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_R;
                    break;
                }
                break;
            case 66664:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_S;
                    break;
                }
                break;
            case 69527:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_K;
                    break;
                }
                break;
            case 2223327:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_G;
                    break;
                }
                break;
            case 2458420:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_J;
                    break;
                }
                break;
            case 20793508:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_E;
                    break;
                }
                break;
            case 68081379:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_G;
                    break;
                }
                break;
            case 68174556:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_T;
                    break;
                }
                break;
            case 77974012:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_L;
                    break;
                }
                break;
            case 74643863:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_D;
                    break;
                }
                break;
            case 74643864:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_U;
                    break;
                }
                break;
            case 74643865:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_V;
                    break;
                }
                break;
            case 74643866:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_W;
                    break;
                }
                break;
            case 74643867:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_X;
                    break;
                }
                break;
            case 74643868:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_Y;
                    break;
                }
                break;
            case 74643869:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_LOWER_Z;
                    break;
                }
                break;
            case 74643870:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_A;
                    break;
                }
                break;
            case 74643871:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_B;
                    break;
                }
                break;
            case 74643872:
                if (cmd.equals(StringResolver.decode("", ""))) {
                    command = CommandType.CMD_UPPER_C;
                    break;
                }
                break;
        }
        // The toggle key alternates between its two commands on each send
        if (StringResolver.decode("", "").equals(cmd)) {
            // This overrides any match from the switch. Starting from toggleState false, the first
            // press sends CMD_LOWER_J and sets the flag to true, so the next sends CMD_LOWER_I.
            if (toggleState) {
                command = CommandType.CMD_LOWER_I;
            } else {
                command = CommandType.CMD_LOWER_J;
            }
        }
        // Unknown commands are logged and dropped without calling the callback, so a caller
        // waiting on it gets neither success nor failure.
        if (command == null) {
            CommonUtils.logCommon(StringResolver.decode("", ""));
            return;
        }
        String value = command.command;

        if (isConnected()) {
            CommonUtils.logCommon(StringResolver.decode("", "") + value);
            socket.send(StringResolver.decode("", "") + value + StringResolver.decode("", ""));
            // The flip is keyed on the command value, so sending either toggle command directly by
            // its own name also flips the state.
            if (value.equals(CommandType.CMD_LOWER_I.command) || value.equals(CommandType.CMD_LOWER_J.command)) {
                toggleState = !toggleState;
            }
            // Success here means only that the message was passed to the socket, not that the TV
            // acted on it.
            if (CommandCallback != null) {
                CommandCallback.onSuccess();
            }
        } else {
            if (CommandCallback != null) {
                CommandCallback.onFailure(StringResolver.decode("", ""));
            }
            CommonUtils.logCommon(StringResolver.decode("", ""));
        }
    }

    @Override
    public final void connect(ConnectListener cl, boolean val) {
        // The listener is stored before any network work, so it is set even when URL building
        // fails below.
        listener = cl;
        if (cl != null) {
            cl.onConnecting();
        }
        // Any earlier socket is closed first, so at most one socket is held at a time.
        if (socket != null) {
            socket.close();
        }
        try {
            String url;
            if (hostOnly) {
                url = StringResolver.decode("", "") + ipAddress + StringResolver.decode("", "");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(StringResolver.decode("", ""));
                // The address and its label are appended through TextPieces, and the port and
                // suffix follow on the next line.
                TextPieces.appendValueAndLabel(builder, ipAddress, "", "");
                url = builder.append(port).append(StringResolver.decode("", "")).toString();
            }
            // The token goes only to the certificate pinned with it: with none, the TV is paired again
            certPin = PrefsCache.getString2(context, CERT_KEY + ipAddress, "");
            if (TextUtils.isEmpty(certPin)) {
                token = "";
            }
            // The pairing token is kept out of the log
            String logUrl = url + clientId;
            // With an empty token only the client id is appended; otherwise a separator and the
            // token follow, so a blanked token forces the TV to pair again.
            if (TextUtils.isEmpty(token)) {
                url += clientId;
            } else {
                url += clientId + StringResolver.decode("", "") + token;
            }
            URI uri = new URI(url);
            CommonUtils.logCommon(StringResolver.decode("", "") + logUrl);
            // val is passed through to the socket unchanged.
            socket = new DeviceWebSocket(this, uri, val);
            // If the new socket already reports open, no connect call or TLS setup is made.
            if (socket.isOpen()) {
                return;
            }
            String scheme = socket.getURI().getScheme();
            // A null scheme or one without the secure marker connects plainly, with no trust
            // manager at all.
            if (scheme == null || !scheme.contains(StringResolver.decode("", ""))) {
                socket.connect();
                return;
            }
            // Secure connections trust the pinned certificate; unpaired, the one seen, saved with the token it is sent
            TrustManager[] trustManagerArr = new TrustManager[1];
            // The trust manager reads certPin through the supplier at check time and writes the
            // certificate it saw back into certPin through the second lambda.
            trustManagerArr[0] = new PinnedTrustManager(() -> certPin, seen -> {
                certPin = seen;
                return kotlin.Unit.INSTANCE;
            });
            try {
                SSLContext sc = SSLContext.getInstance(StringResolver.decode("", ""));
                // No key managers are given, so the client presents no certificate of its own;
                // only the trust side is customised.
                sc.init(null, trustManagerArr, new SecureRandom());
                socket.setSocketFactory(sc.getSocketFactory());
                socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.logCommon(StringResolver.decode("", "") + ipAddress + StringResolver.decode("", "") + e.getMessage());
            }
        } catch (URISyntaxException e2) {
            e2.printStackTrace();
            CommonUtils.logCommon(StringResolver.decode("", "") + ipAddress + StringResolver.decode("", "") + e2.getMessage());
        }
    }

    @Override
    public final void close() {
        // Only an open socket is closed, but the reference is cleared in every case.
        if (socket != null && socket.isOpen()) {
            CommonUtils.logCommon(StringResolver.decode("", ""));
            socket.close();
        }
        socket = null;
        // Address and token are cleared, while clientId, port, paired and certPin keep their
        // values after close.
        ipAddress = "";
        hostOnly = true;
        token = "";
        toggleState = false;
        // Emptying the cache means the next fetchAppList() after a reconnect asks the TV again.
        pendingMessages.clear();
    }

    @Override
    public final void fetchRunningApp(ListCallback<DeviceDetails> stringListCallback) {
        // Always answers null at once, without checking the connection or sending anything.
        stringListCallback.onResult(null);
    }

    @Override
    public final void sendText(String unsubscribeCallback, CommandCallback CommandCallback) {
    }
}
