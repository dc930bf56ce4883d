// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.core.Util;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.DefaultConnectableDeviceStore;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds TVs with SSDP: M-SEARCH to 239.255.255.250:1900 (or, when the system property
 * {@code connectsdk.discovery.host} is set, only straight to that host on
 * {@code connectsdk.discovery.port}, default 1900), every 5 s while started. Each answer's
 * LOCATION description is fetched (friendlyName, modelName, manufacturer, services) and the
 * service is chosen from ST/SERVER: Roku ECP, webOS second screen (WebSocket on port 3000, or the
 * system property {@code connectsdk.webos.port}), DLNA media renderer, or a Google Cast receiver
 * through DIAL. Services of one IP address make one device.
 */
public class DiscoveryManager {
    public static final String MULTICAST_ADDRESS = "239.255.255.250";
    public static final int SSDP_PORT = 1900;
    static final String[] SEARCH_TARGETS = {
            "roku:ecp",
            "urn:lge-com:service:webos-second-screen:1",
            "urn:schemas-upnp-org:device:MediaRenderer:1",
            "urn:dial-multiscreen-org:service:dial:1",
    };
    private static final long SEARCH_INTERVAL_MS = 5000;

    private static DiscoveryManager instance;

    private final DefaultConnectableDeviceStore store;
    private final CopyOnWriteArrayList<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final Set<String> seen = ConcurrentHashMap.newKeySet();
    private volatile Thread searchThread;
    private volatile MulticastSocket socket;

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager(context.getApplicationContext());
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public DiscoveryManager(Context context) {
        store = new DefaultConnectableDeviceStore(context);
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener == null) return;
        listeners.addIfAbsent(listener);
        for (ConnectableDevice d : devices.values()) {
            Util.runOnUI(() -> listener.onDeviceAdded(this, d));
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** The devices found so far, by IP address. */
    public Map<String, ConnectableDevice> getAllDevices() {
        return new HashMap<>(devices);
    }

    public boolean isRunning() {
        return searchThread != null;
    }

    public synchronized void start() {
        if (searchThread != null) return;
        seen.clear();
        MulticastSocket s;
        try {
            s = new MulticastSocket();
            s.setTimeToLive(4);
            s.setSoTimeout(1000);
        } catch (IOException e) {
            fail(e);
            return;
        }
        socket = s;
        Thread t = new Thread(() -> searchLoop(s), "ssdp-search");
        t.setDaemon(true);
        searchThread = t;
        t.start();
    }

    public synchronized void stop() {
        Thread t = searchThread;
        searchThread = null;
        if (socket != null) socket.close();
        socket = null;
        if (t != null) t.interrupt();
    }

    private void fail(Exception e) {
        ServiceCommandError err = new ServiceCommandError(String.valueOf(e.getMessage()));
        for (DiscoveryManagerListener l : listeners) Util.runOnUI(() -> l.onDiscoveryFailed(this, err));
    }

    static String searchMessage(String st, String host) {
        return "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + host + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 2\r\n"
                + "ST: " + st + "\r\n"
                + "USER-AGENT: Android/1 UPnP/1.1 ConnectSDK/1\r\n\r\n";
    }

    private void sendSearches(MulticastSocket s) {
        boolean sent = false;
        String host = System.getProperty("connectsdk.discovery.host");
        int port = Integer.getInteger("connectsdk.discovery.port", SSDP_PORT);
        boolean direct = host != null && !host.isEmpty();
        for (String st : SEARCH_TARGETS) {
            // a set host takes the place of the multicast search (a stand-in TV on this machine)
            if (!direct) try {
                byte[] b = searchMessage(st, MULTICAST_ADDRESS + ":" + SSDP_PORT).getBytes(StandardCharsets.US_ASCII);
                s.send(new DatagramPacket(b, b.length, InetAddress.getByName(MULTICAST_ADDRESS), SSDP_PORT));
                sent = true;
            } catch (IOException ignored) {
                // no multicast route (e.g. no Wi-Fi)
            }
            if (direct) {
                try {
                    byte[] b = searchMessage(st, host + ":" + port).getBytes(StandardCharsets.US_ASCII);
                    s.send(new DatagramPacket(b, b.length, InetAddress.getByName(host), port));
                    sent = true;
                } catch (IOException ignored) {
                }
            }
        }
        if (!sent) fail(new IOException("could not send any SSDP search"));
    }

    private void searchLoop(MulticastSocket s) {
        long nextSearch = 0;
        byte[] buf = new byte[8192];
        while (searchThread == Thread.currentThread() && !s.isClosed()) {
            long now = System.currentTimeMillis();
            if (now >= nextSearch) {
                sendSearches(s);
                nextSearch = now + SEARCH_INTERVAL_MS;
            }
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                break;
            }
            final Map<String, String> headers = parseHeaders(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
            if (headers == null) continue;
            String location = headers.get("LOCATION");
            String st = headers.get("ST");
            if (location == null || st == null) continue;
            if (seen.add(location + " " + st)) {
                final String from = p.getAddress().getHostAddress();
                Util.runInBackground(() -> resolve(headers, from));
            }
        }
    }

    /** Headers of an SSDP answer (upper-case names), or null when it is no "200 OK" answer. */
    static Map<String, String> parseHeaders(String text) {
        String[] lines = text.split("\r?\n");
        if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("HTTP/1.1 200")) return null;
        Map<String, String> h = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0) h.put(lines[i].substring(0, c).trim().toUpperCase(Locale.US), lines[i].substring(c + 1).trim());
        }
        return h;
    }

    private static String text(Element root, String tag) {
        NodeList n = root.getElementsByTagName(tag);
        return n.getLength() > 0 ? n.item(0).getTextContent().trim() : null;
    }

    /** Fetches the description named by LOCATION and adds the service it describes. */
    private void resolve(Map<String, String> headers, String from) {
        String location = headers.get("LOCATION");
        String st = headers.get("ST");
        String server = headers.get("SERVER") != null ? headers.get("SERVER") : "";
        URI uri;
        Document doc;
        try {
            uri = URI.create(location);
            try (Response r = Util.http().newCall(new Request.Builder().url(location).build()).execute()) {
                if (!r.isSuccessful() || r.body() == null) return;
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(false);
                doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body().bytes()));
            }
        } catch (Exception e) {
            return;
        }
        Element root = doc.getDocumentElement();
        String ip = uri.getHost() != null ? uri.getHost() : from;
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        String friendlyName = text(root, "friendlyName");
        String modelName = text(root, "modelName");
        String modelNumber = text(root, "modelNumber");
        String manufacturer = text(root, "manufacturer");
        String udn = text(root, "UDN");
        String uuid = udn != null && udn.startsWith("uuid:") ? udn.substring(5) : udn;

        // service type -> absolute control URL
        Map<String, String> controlUrls = new HashMap<>();
        String base = text(root, "URLBase");
        URI baseUri = base != null ? URI.create(base) : uri;
        NodeList svcs = root.getElementsByTagName("service");
        for (int i = 0; i < svcs.getLength(); i++) {
            Element e = (Element) svcs.item(i);
            String type = text(e, "serviceType");
            String control = text(e, "controlURL");
            if (type != null && control != null) controlUrls.put(type, baseUri.resolve(control).toString());
        }

        String lowSt = st.toLowerCase(Locale.US);
        String lowServer = server.toLowerCase(Locale.US);
        String lowMaker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.US);
        String lowModel = modelName == null ? "" : modelName.toLowerCase(Locale.US);
        DeviceService service;
        if (lowSt.contains("roku:ecp") || lowServer.contains("roku")) {
            service = new RokuService(ip, port, location);
        } else if (lowSt.contains("webos-second-screen") || lowServer.contains("webos")) {
            service = new WebOSTVService(ip, Integer.getInteger("connectsdk.webos.port", WebOSTVService.DEFAULT_PORT), location);
        } else if (lowSt.contains("mediarenderer") || lowSt.contains("avtransport")) {
            service = new DLNAService(ip, port, location, controlUrls);
        } else if (lowSt.contains("dial-multiscreen") && (lowMaker.contains("google") || lowModel.contains("chromecast"))) {
            service = new CastService(ip, port, location);
        } else {
            return;
        }
        final DeviceService found = service;
        final String name = friendlyName != null ? friendlyName : ip;
        Util.runOnUI(() -> add(ip, name, modelName, modelNumber, manufacturer, uuid, found));
    }

    /** On the main thread: puts the service on its device and tells the listeners. */
    private void add(String ip, String name, String modelName, String modelNumber, String manufacturer, String uuid,
                     DeviceService service) {
        ConnectableDevice d = devices.get(ip);
        boolean isNew = d == null;
        if (isNew) {
            d = new ConnectableDevice(ip, name, modelName, manufacturer);
            d.setModelNumber(modelNumber);
            d.setUuid(uuid);
            devices.put(ip, d);
        } else if (d.getServiceByName(service.getServiceName()) != null) {
            return;
        }
        d.addService(service);
        store.addDevice(d);
        // Nothing in this stub removes a device or calls onDeviceRemoved. ConnectSDK's SSDP
        // discovery drops services that stop answering.
        for (DiscoveryManagerListener l : listeners) {
            if (isNew) l.onDeviceAdded(this, d);
            else l.onDeviceUpdated(this, d);
        }
    }
}
