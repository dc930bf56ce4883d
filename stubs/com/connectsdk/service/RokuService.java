// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Roku over its External Control Protocol (HTTP on the port of the SSDP LOCATION, 8060 on a real
 * Roku): {@code POST /keypress/<Key>}, {@code POST /launch/<appId>}, {@code GET /query/apps},
 * {@code GET /query/media-player}. Media goes to the Roku Media Player channel (id 2213).
 */
public class RokuService extends DeviceService implements KeyControl, VolumeControl, Launcher,
        TextInputControl, PowerControl, MediaPlayer, MediaControl {
    public static final String ID = "Roku";
    static final String MEDIA_PLAYER_APP = "2213";

    private final CopyOnWriteArrayList<MediaInfoListener> mediaInfoListeners = new CopyOnWriteArrayList<>();

    public RokuService(String ipAddress, int port, String location) {
        super(ipAddress, port, location);
        addCapabilities(KeyControl.Any, Up, Down, Left, Right, OK, Back, Home, Send_Key,
                VolumeControl.Any, Volume_Up_Down, Mute_Set,
                Launcher.Any, Application, Application_List,
                TextInputControl.Any, Send, Send_Delete,
                PowerControl.Any, Off,
                MediaPlayer.Any, Display_Image, Play_Video, Play_Audio, MediaInfo_Subscribe,
                MediaControl.Any, Play, Pause, Stop, Rewind, FastForward, Seek, Duration, Position,
                PlayState_Subscribe);
    }

    @Override
    public String getServiceName() {
        return ID;
    }

    private String base() {
        return "http://" + ipAddress + ":" + port + "/";
    }

    @Override
    public void connect() {
        // The device-info query answers on any Roku; a 200 means it is there.
        http("GET", base() + "query/device-info", null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                connected = true;
                if (listener != null) listener.onConnectionSuccess(RokuService.this);
            }

            @Override
            public void onError(ServiceCommandError error) {
                connected = false;
                if (listener != null) listener.onConnectionFailure(RokuService.this, error);
            }
        });
    }

    private void keypress(String key, ResponseListener<Object> l) {
        http("POST", base() + "keypress/" + key, null, null, null, forward(l));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    // KeyControl
    @Override public void up(ResponseListener<Object> l) { keypress("Up", l); }
    @Override public void down(ResponseListener<Object> l) { keypress("Down", l); }
    @Override public void left(ResponseListener<Object> l) { keypress("Left", l); }
    @Override public void right(ResponseListener<Object> l) { keypress("Right", l); }
    @Override public void ok(ResponseListener<Object> l) { keypress("Select", l); }
    @Override public void back(ResponseListener<Object> l) { keypress("Back", l); }
    @Override public void home(ResponseListener<Object> l) { keypress("Home", l); }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> l) {
        if (keyCode == null) {
            Util.postError(l, new ServiceCommandError("no key"));
        } else if (keyCode == KeyCode.ENTER) {
            keypress("Enter", l);
        } else if (keyCode == KeyCode.DASH) {
            keypress("Lit_" + enc("-"), l);
        } else {
            keypress("Lit_" + keyCode.getCode(), l);
        }
    }

    // VolumeControl: ECP has keys for volume and mute, and no way to read or set a level.
    @Override public void volumeUp(ResponseListener<Object> l) { keypress("VolumeUp", l); }
    @Override public void volumeDown(ResponseListener<Object> l) { keypress("VolumeDown", l); }

    @Override
    public void setVolume(float volume, ResponseListener<Object> l) {
        Util.postError(l, ServiceCommandError.notSupported());
    }

    /** Roku has one mute toggle key. */
    @Override
    public void setMute(boolean isMute, ResponseListener<Object> l) {
        keypress("VolumeMute", l);
    }

    @Override
    public ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener l) {
        Util.postError(l, ServiceCommandError.notSupported());
        return () -> { };
    }

    @Override
    public ServiceSubscription<MuteListener> subscribeMute(MuteListener l) {
        Util.postError(l, ServiceCommandError.notSupported());
        return () -> { };
    }

    // Launcher
    @Override
    public void launchApp(final String appId, final AppLaunchListener l) {
        http("POST", base() + "launch/" + enc(appId), null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                if (l != null) l.onSuccess(new LaunchSession(appId, null, LaunchSession.LaunchSessionType.App, RokuService.this));
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    private static final Pattern APP = Pattern.compile("<app\\s+([^>]*)>([^<]*)</app>");
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** Parses {@code <apps><app id=".." type=".." version="..">Name</app>...</apps>}. */
    static List<AppInfo> parseApps(String xml) {
        List<AppInfo> apps = new ArrayList<>();
        Matcher m = APP.matcher(xml);
        while (m.find()) {
            JSONObject raw = new JSONObject();
            Matcher a = ATTR.matcher(m.group(1));
            try {
                while (a.find()) raw.put(a.group(1), a.group(2));
                String name = unescape(m.group(2).trim());
                raw.put("name", name);
                apps.add(new AppInfo(raw.optString("id"), name, raw));
            } catch (JSONException ignored) {
            }
        }
        return apps;
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    @Override
    public void getAppList(final AppListListener l) {
        http("GET", base() + "query/apps", null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                if (l != null) l.onSuccess(parseApps(body));
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    @Override
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> l) {
        keypress("Home", l);
    }

    // TextInputControl
    @Override
    public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener l) {
        // ECP does not tell when a keyboard is shown: text is always accepted.
        Util.postSuccess(l, Boolean.TRUE);
        return () -> { };
    }

    /** One {@code POST /keypress/Lit_<char>} per character, each sent once the one before has answered. */
    @Override
    public void sendText(String input) {
        if (input != null) sendChars(input, 0);
    }

    private void sendChars(final String input, final int from) {
        if (from >= input.length()) return;
        final int cp = input.codePointAt(from);
        keypress("Lit_" + enc(new String(Character.toChars(cp))), new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                sendChars(input, from + Character.charCount(cp));
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    @Override
    public void sendDelete() {
        keypress("Backspace", null);
    }

    // PowerControl
    @Override
    public void powerOff(ResponseListener<Object> l) {
        keypress("PowerOff", l);
    }

    // MediaPlayer
    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener l) {
        launchMedia(mediaInfo, "photo", l);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener l) {
        String mime = mediaInfo.getMimeType() == null ? "" : mediaInfo.getMimeType();
        launchMedia(mediaInfo, mime.startsWith("audio") ? "audio" : mime.startsWith("image") ? "photo" : "video", l);
    }

    /** {@code POST /launch/2213?t=<video|audio|photo>&u=<url>&k=<title>&m=<mime>}. */
    private void launchMedia(final MediaInfo info, String type, final LaunchListener l) {
        String url = base() + "launch/" + MEDIA_PLAYER_APP + "?t=" + type + "&u=" + enc(info.getUrl())
                + "&k=" + enc(info.getTitle()) + "&m=" + enc(info.getMimeType());
        http("POST", url, null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                LaunchSession s = new LaunchSession(MEDIA_PLAYER_APP, null, LaunchSession.LaunchSessionType.Media, RokuService.this);
                if (l != null) l.onSuccess(new MediaLaunchObject(s, RokuService.this));
                for (MediaInfoListener m : mediaInfoListeners) m.onSuccess(info);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    @Override
    public ServiceSubscription<MediaInfoListener> subscribeMediaInfo(final MediaInfoListener l) {
        mediaInfoListeners.add(l);
        return () -> mediaInfoListeners.remove(l);
    }

    // MediaControl: Play is one play/pause key on a Roku.
    @Override public void play(ResponseListener<Object> l) { keypress("Play", l); }
    @Override public void pause(ResponseListener<Object> l) { keypress("Play", l); }
    @Override public void stop(ResponseListener<Object> l) { keypress("Back", l); }
    @Override public void rewind(ResponseListener<Object> l) { keypress("Rev", l); }
    @Override public void fastForward(ResponseListener<Object> l) { keypress("Fwd", l); }

    /** {@code POST /input/2213?seek=<ms>} to the media player channel. */
    @Override
    public void seek(long position, ResponseListener<Object> l) {
        http("POST", base() + "input/" + MEDIA_PLAYER_APP + "?seek=" + position, null, null, null, forward(l));
    }

    private static final Pattern PLAYER_STATE = Pattern.compile("<player[^>]*\\bstate=\"([^\"]*)\"");
    private static final Pattern POSITION = Pattern.compile("<position>\\s*(\\d+)");
    private static final Pattern DURATION = Pattern.compile("<duration>\\s*(\\d+)");

    private interface PlayerAnswer {
        void on(String xml);
    }

    private void queryPlayer(final ResponseListener<?> l, final PlayerAnswer answer) {
        http("GET", base() + "query/media-player", null, null, null, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                answer.on(body);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    private static void sendMs(String xml, Pattern p, ResponseListener<Long> l) {
        if (l == null) return;
        Matcher m = p.matcher(xml);
        if (m.find()) l.onSuccess(Long.parseLong(m.group(1)));
        else l.onError(new ServiceCommandError("no media playing"));
    }

    @Override
    public void getDuration(final DurationListener l) {
        queryPlayer(l, xml -> sendMs(xml, DURATION, l));
    }

    @Override
    public void getPosition(final PositionListener l) {
        queryPlayer(l, xml -> sendMs(xml, POSITION, l));
    }

    static PlayStateStatus toStatus(String state) {
        switch (state) {
            case "play": return PlayStateStatus.Playing;
            case "pause": return PlayStateStatus.Paused;
            case "buffer": case "startup": return PlayStateStatus.Buffering;
            case "stop": return PlayStateStatus.STOPPED;
            case "finished": return PlayStateStatus.Finished;
            case "close": case "none": return PlayStateStatus.Idle;
            case "error": return PlayStateStatus.ERROR;
            default: return PlayStateStatus.Unknown;
        }
    }

    /** Polls {@code GET /query/media-player} every second and reports each change of state. */
    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(final PlayStateListener l) {
        final PlayStatePoller poller = new PlayStatePoller(l) {
            @Override
            void poll() {
                queryPlayer(null, xml -> {
                    Matcher m = PLAYER_STATE.matcher(xml);
                    report(m.find() ? toStatus(m.group(1)) : PlayStateStatus.Unknown);
                });
            }
        };
        poller.start();
        return poller;
    }
}
