// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A UPnP/DLNA media renderer: SOAP requests to the AVTransport and RenderingControl control URLs
 * named in the device description (SetAVTransportURI, Play, Pause, Stop, Seek, GetPositionInfo,
 * GetTransportInfo, SetVolume, GetVolume, SetMute, GetMute).
 */
public class DLNAService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public static final String ID = "DLNA";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final String avTransportUrl;
    private final String renderingControlUrl;
    private final CopyOnWriteArrayList<MediaInfoListener> mediaInfoListeners = new CopyOnWriteArrayList<>();

    /** controlUrls: absolute control URL by service type, from the device description. */
    public DLNAService(String ipAddress, int port, String location, Map<String, String> controlUrls) {
        super(ipAddress, port, location);
        avTransportUrl = find(controlUrls, "AVTransport");
        renderingControlUrl = find(controlUrls, "RenderingControl");
        if (avTransportUrl != null) {
            addCapabilities(MediaPlayer.Any, Display_Image, Play_Video, Play_Audio, MediaInfo_Subscribe,
                    MediaControl.Any, Play, Pause, Stop, Seek, Duration, Position, PlayState_Subscribe);
        }
        if (renderingControlUrl != null) {
            addCapabilities(VolumeControl.Any, Volume_Up_Down, Volume_Set, Volume_Subscribe, Mute_Set, Mute_Subscribe);
        }
    }

    private static String find(Map<String, String> urls, String kind) {
        if (urls == null) return null;
        for (Map.Entry<String, String> e : urls.entrySet()) {
            if (e.getKey().contains(":service:" + kind + ":")) return e.getValue();
        }
        return null;
    }

    @Override
    public String getServiceName() {
        return ID;
    }

    static String xmlEscape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** Sends one SOAP action; the answer's XML body comes to the listener. */
    private void soap(String controlUrl, String serviceType, String action, String args, ResponseListener<String> l) {
        if (controlUrl == null) {
            Util.postError(l, ServiceCommandError.notSupported());
            return;
        }
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + action + " xmlns:u=\"" + serviceType + "\"><InstanceID>0</InstanceID>" + args
                + "</u:" + action + "></s:Body></s:Envelope>";
        Map<String, String> headers = new HashMap<>();
        headers.put("SOAPACTION", "\"" + serviceType + "#" + action + "\"");
        http("POST", controlUrl, "text/xml; charset=\"utf-8\"", body, headers, l);
    }

    private void av(String action, String args, ResponseListener<String> l) {
        soap(avTransportUrl, AV_TRANSPORT, action, args, l);
    }

    private void rc(String action, String args, ResponseListener<String> l) {
        soap(renderingControlUrl, RENDERING_CONTROL, action, args, l);
    }

    /** The text of the first element with that (unprefixed or prefixed) name in a SOAP answer. */
    static String value(String xml, String tag) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + tag + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    static String formatTime(long ms) {
        long s = Math.max(0, ms / 1000);
        return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /** "H:MM:SS" or "H:MM:SS.fff" to milliseconds; -1 when it is no time. */
    static long parseTime(String t) {
        if (t == null) return -1;
        String[] p = t.split(":");
        if (p.length != 3) return -1;
        try {
            return (long) ((Long.parseLong(p[0].trim()) * 3600 + Long.parseLong(p[1]) * 60 + Double.parseDouble(p[2])) * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String upnpClass(String mime) {
        if (mime == null) return "object.item.videoItem";
        if (mime.startsWith("image")) return "object.item.imageItem";
        if (mime.startsWith("audio")) return "object.item.audioItem";
        return "object.item.videoItem";
    }

    private static String didl(MediaInfo info) {
        String mime = info.getMimeType() == null ? "*" : info.getMimeType();
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" "
                + "xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"1000\" parentID=\"0\" restricted=\"0\">"
                + "<dc:title>" + xmlEscape(info.getTitle()) + "</dc:title>"
                + (info.getDescription() != null ? "<dc:description>" + xmlEscape(info.getDescription()) + "</dc:description>" : "")
                + "<res protocolInfo=\"http-get:*:" + xmlEscape(mime) + ":*\">" + xmlEscape(info.getUrl()) + "</res>"
                + "<upnp:class>" + upnpClass(info.getMimeType()) + "</upnp:class>"
                + "</item></DIDL-Lite>";
    }

    // MediaPlayer
    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener l) {
        playMedia(mediaInfo, false, l);
    }

    @Override
    public void playMedia(final MediaInfo info, boolean shouldLoop, final LaunchListener l) {
        String args = "<CurrentURI>" + xmlEscape(info.getUrl()) + "</CurrentURI>"
                + "<CurrentURIMetaData>" + xmlEscape(didl(info)) + "</CurrentURIMetaData>";
        av("SetAVTransportURI", args, new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                av("Play", "<Speed>1</Speed>", new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String b) {
                        LaunchSession s = new LaunchSession(null, null, LaunchSession.LaunchSessionType.Media, DLNAService.this);
                        if (l != null) l.onSuccess(new MediaLaunchObject(s, DLNAService.this));
                        for (MediaInfoListener m : mediaInfoListeners) m.onSuccess(info);
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                        if (l != null) l.onError(error);
                    }
                });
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

    @Override
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> l) {
        stop(l);
    }

    // MediaControl
    @Override public void play(ResponseListener<Object> l) { av("Play", "<Speed>1</Speed>", forward(l)); }
    @Override public void pause(ResponseListener<Object> l) { av("Pause", "", forward(l)); }
    @Override public void stop(ResponseListener<Object> l) { av("Stop", "", forward(l)); }

    @Override
    public void rewind(ResponseListener<Object> l) {
        Util.postError(l, ServiceCommandError.notSupported());
    }

    @Override
    public void fastForward(ResponseListener<Object> l) {
        Util.postError(l, ServiceCommandError.notSupported());
    }

    @Override
    public void seek(long position, ResponseListener<Object> l) {
        av("Seek", "<Unit>REL_TIME</Unit><Target>" + formatTime(position) + "</Target>", forward(l));
    }

    private void positionInfo(final String tag, final ResponseListener<Long> l) {
        av("GetPositionInfo", "", new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                long ms = parseTime(value(body, tag));
                if (l == null) return;
                if (ms >= 0) l.onSuccess(ms);
                else l.onError(new ServiceCommandError("no " + tag + " in answer"));
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    @Override
    public void getDuration(DurationListener l) {
        positionInfo("TrackDuration", l);
    }

    @Override
    public void getPosition(PositionListener l) {
        positionInfo("RelTime", l);
    }

    static PlayStateStatus toStatus(String state) {
        if (state == null) return PlayStateStatus.Unknown;
        switch (state) {
            case "PLAYING": return PlayStateStatus.Playing;
            case "PAUSED_PLAYBACK": case "PAUSED_RECORDING": return PlayStateStatus.Paused;
            case "TRANSITIONING": return PlayStateStatus.Buffering;
            case "STOPPED": return PlayStateStatus.STOPPED;
            case "NO_MEDIA_PRESENT": return PlayStateStatus.Idle;
            default: return PlayStateStatus.Unknown;
        }
    }

    /** Polls GetTransportInfo every second and reports each change of CurrentTransportState. */
    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener l) {
        // ConnectSDK learns the play state from UPnP AVTransport events. This stub polls
        // GetTransportInfo instead, so a change arrives only at the next poll, and a failed poll
        // is dropped without a report.
        PlayStatePoller poller = new PlayStatePoller(l) {
            @Override
            void poll() {
                av("GetTransportInfo", "", new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        report(toStatus(value(body, "CurrentTransportState")));
                    }

                    @Override
                    public void onError(ServiceCommandError error) {
                    }
                });
            }
        };
        poller.start();
        return poller;
    }

    // VolumeControl (0..100 on the renderer, 0.0..1.0 here)
    @Override
    public void setVolume(float volume, ResponseListener<Object> l) {
        int v = Math.max(0, Math.min(100, Math.round(volume * 100)));
        rc("SetVolume", "<Channel>Master</Channel><DesiredVolume>" + v + "</DesiredVolume>", forward(l));
    }

    private void getVolume(final ResponseListener<Float> l) {
        rc("GetVolume", "<Channel>Master</Channel>", new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                String v = value(body, "CurrentVolume");
                if (l == null) return;
                try {
                    l.onSuccess(Integer.parseInt(v) / 100f);
                } catch (NumberFormatException | NullPointerException e) {
                    l.onError(new ServiceCommandError("no CurrentVolume in answer"));
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    private void stepVolume(final float step, final ResponseListener<Object> l) {
        getVolume(new ResponseListener<Float>() {
            @Override
            public void onSuccess(Float v) {
                setVolume(Math.max(0f, Math.min(1f, v + step)), l);
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
    }

    @Override public void volumeUp(ResponseListener<Object> l) { stepVolume(0.01f, l); }
    @Override public void volumeDown(ResponseListener<Object> l) { stepVolume(-0.01f, l); }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> l) {
        rc("SetMute", "<Channel>Master</Channel><DesiredMute>" + (isMute ? 1 : 0) + "</DesiredMute>", forward(l));
    }

    /** Reads the volume once and reports it. */
    @Override
    public ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener l) {
        // ConnectSDK's DLNA service keeps a UPnP event subscription and reports later changes.
        // This stub gives a single reading, and the unsubscribe it returns does nothing.
        getVolume(l);
        return () -> { };
    }

    /** Reads the mute state once and reports it. */
    @Override
    public ServiceSubscription<MuteListener> subscribeMute(final MuteListener l) {
        rc("GetMute", "<Channel>Master</Channel>", new ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                String v = value(body, "CurrentMute");
                if (l != null) l.onSuccess("1".equals(v) || "true".equalsIgnoreCase(v));
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (l != null) l.onError(error);
            }
        });
        // As with volume, later mute changes are not reported, and the unsubscribe does nothing.
        return () -> { };
    }
}
