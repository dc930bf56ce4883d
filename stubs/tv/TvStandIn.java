// Stands in for a Roku TV on the local network (a device, not rebuilt): answers the SSDP search and
// the ECP requests that the ConnectSDK stand-in (stubs/com/connectsdk) sends, and records them.
package tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A small Roku stand-in on 127.0.0.1: SSDP answers to unicast M-SEARCH for {@code roku:ecp}
 * (or {@code ssdp:all}), the device description at {@code GET /}, and the ECP requests
 * {@code GET /query/device-info}, {@code POST /keypress/<Key>}, {@code POST /launch/<id>},
 * {@code GET /query/apps}, {@code POST /input/2213?seek=<ms>}, {@code GET /query/media-player}.
 * Every HTTP request is recorded (method, path, query, body) one line each in the log file and in
 * memory. It stops by itself after {@code --seconds} (default 600).
 *
 * <pre>java -cp target/classes tv.TvStandIn [--port 8060] [--ssdp-port 1900] [--log target/tv-record.log] [--seconds 600]</pre>
 */
public final class TvStandIn {
    static final String MEDIA_PLAYER_APP = "2213";
    static final String UDN = "uuid:roku:ecp:TVSTANDIN0001";
    static final String[][] APPS = {
            {"12", "Netflix", "appl", "5.2.0"},
            {"837", "YouTube", "appl", "2.1.0"},
            {MEDIA_PLAYER_APP, "Roku Media Player", "appl", "5.4.0"},
    };
    /** Length given to every clip the media player is launched with (ECP launch carries none). */
    static final long CLIP_DURATION_MS = 120_000;

    private final int port;
    private final int ssdpPort;
    private final Path log;
    private final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private DatagramSocket ssdp;
    private volatile boolean running;

    // media-player state, from the last commands
    private String state = "close";
    private long positionMs;
    private long playingSince; // wall clock when the position was last set while playing
    private String mediaUrl = "";

    public TvStandIn(int port, int ssdpPort, Path log) {
        this.port = port;
        this.ssdpPort = ssdpPort;
        this.log = log;
    }

    /** The requests recorded so far, one line each. */
    public List<String> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public void start() throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        if (log.getParent() != null) Files.createDirectories(log.getParent());
        http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        http.createContext("/", this::handle);
        http.start();
        ssdp = new DatagramSocket(new InetSocketAddress(lo, ssdpPort));
        running = true;
        Thread t = new Thread(this::ssdpLoop, "tv-ssdp");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        running = false;
        if (ssdp != null) ssdp.close();
        if (http != null) http.stop(0);
    }

    // --- SSDP ---

    private void ssdpLoop() {
        byte[] buf = new byte[8192];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                ssdp.receive(p);
            } catch (SocketException e) {
                break; // closed
            } catch (IOException e) {
                continue;
            }
            String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII);
            String st = null;
            String[] lines = text.split("\r?\n");
            if (lines.length == 0 || !lines[0].toUpperCase(Locale.US).startsWith("M-SEARCH")) continue;
            for (String line : lines) {
                int c = line.indexOf(':');
                if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("ST")) st = line.substring(c + 1).trim();
            }
            record("SSDP M-SEARCH st=" + st + " from=" + p.getAddress().getHostAddress() + ":" + p.getPort());
            if (!"roku:ecp".equalsIgnoreCase(st) && !"ssdp:all".equalsIgnoreCase(st)) continue;
            String answer = "HTTP/1.1 200 OK\r\n"
                    + "Cache-Control: max-age=3600\r\n"
                    + "ST: roku:ecp\r\n"
                    + "LOCATION: http://127.0.0.1:" + port + "/\r\n"
                    + "SERVER: Roku/9.4.0 UPnP/1.0 Roku/9.4.0\r\n"
                    + "USN: " + UDN + "\r\n"
                    + "EXT:\r\n\r\n";
            byte[] b = answer.getBytes(StandardCharsets.US_ASCII);
            try {
                ssdp.send(new DatagramPacket(b, b.length, p.getAddress(), p.getPort()));
            } catch (IOException ignored) {
            }
        }
    }

    // --- HTTP (ECP) ---

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        record("HTTP " + method + " " + path + " query=" + (query == null ? "" : query)
                + " body=" + body.replace("\r", "\\r").replace("\n", "\\n"));
        int code = 200;
        String out = "";
        String type = "text/xml; charset=utf-8";
        if ("GET".equals(method) && "/".equals(path)) {
            out = description();
        } else if ("GET".equals(method) && "/query/device-info".equals(path)) {
            out = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<device-info>\n"
                    + "<udn>" + UDN.substring(5) + "</udn>\n<vendor-name>Roku</vendor-name>\n"
                    + "<model-name>Roku Stand-in TV</model-name>\n<model-number>0000X</model-number>\n"
                    + "<user-device-name>Stand-in TV</user-device-name>\n<power-mode>PowerOn</power-mode>\n"
                    + "<is-tv>true</is-tv>\n</device-info>\n";
        } else if ("GET".equals(method) && "/query/apps".equals(path)) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>\n");
            for (String[] a : APPS) {
                sb.append("<app id=\"").append(a[0]).append("\" type=\"").append(a[2]).append("\" version=\"")
                        .append(a[3]).append("\">").append(a[1]).append("</app>\n");
            }
            out = sb.append("</apps>\n").toString();
        } else if ("GET".equals(method) && "/query/media-player".equals(path)) {
            out = mediaPlayer();
        } else if ("POST".equals(method) && path.startsWith("/keypress/")) {
            keypress(path.substring("/keypress/".length()));
        } else if ("POST".equals(method) && path.startsWith("/launch/")) {
            String id = path.substring("/launch/".length());
            if (!knownApp(id)) code = 404;
            else launch(id, query);
        } else if ("POST".equals(method) && path.equals("/input/" + MEDIA_PLAYER_APP)) {
            String seek = param(query, "seek");
            if (seek != null) {
                try {
                    seek(Long.parseLong(seek));
                } catch (NumberFormatException e) {
                    code = 400;
                }
            }
        } else {
            code = 404;
            type = "text/plain";
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Server", "Roku/9.4.0 UPnP/1.0 Roku/9.4.0");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private String description() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "<specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "<device>\n"
                + "<deviceType>urn:roku-com:device:player:1-0</deviceType>\n"
                + "<friendlyName>Stand-in TV</friendlyName>\n"
                + "<manufacturer>Roku</manufacturer>\n"
                + "<manufacturerURL>http://www.roku.com/</manufacturerURL>\n"
                + "<modelName>Roku Stand-in TV</modelName>\n"
                + "<modelNumber>0000X</modelNumber>\n"
                + "<serialNumber>TVSTANDIN0001</serialNumber>\n"
                + "<UDN>" + UDN + "</UDN>\n"
                + "<serviceList><service>\n"
                + "<serviceType>urn:roku-com:service:ecp:1</serviceType>\n"
                + "<serviceId>urn:roku-com:serviceId:ecp1-0</serviceId>\n"
                + "<controlURL/><eventSubURL/><SCPDURL>ecp_SCPD.xml</SCPDURL>\n"
                + "</service></serviceList>\n"
                + "</device>\n</root>\n";
    }

    private static boolean knownApp(String id) {
        for (String[] a : APPS) if (a[0].equals(id)) return true;
        return false;
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String kv : query.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0 && kv.substring(0, e).equals(name)) return kv.substring(e + 1);
        }
        return null;
    }

    /** The position now: it runs on with the clock while playing, up to the clip's end. */
    private long position() {
        if (!"play".equals(state)) return positionMs;
        return Math.min(CLIP_DURATION_MS, positionMs + (System.currentTimeMillis() - playingSince));
    }

    private synchronized void launch(String id, String query) {
        if (MEDIA_PLAYER_APP.equals(id) && param(query, "u") != null) {
            mediaUrl = URLDecoder.decode(param(query, "u"), StandardCharsets.UTF_8);
            state = "play";
            positionMs = 0;
            playingSince = System.currentTimeMillis();
        } else {
            state = "close";
            positionMs = 0;
        }
    }

    private synchronized void seek(long ms) {
        positionMs = Math.max(0, Math.min(CLIP_DURATION_MS, ms));
        playingSince = System.currentTimeMillis();
    }

    private synchronized void keypress(String key) {
        switch (key) {
            case "Play":
                if ("play".equals(state)) {
                    positionMs = position();
                    state = "pause";
                } else if ("pause".equals(state)) {
                    state = "play";
                    playingSince = System.currentTimeMillis();
                }
                break;
            case "Back":
            case "Home":
                state = "close";
                positionMs = 0;
                break;
            case "Rev":
            case "Fwd":
                if ("play".equals(state) || "pause".equals(state)) {
                    seek(position() + ("Fwd".equals(key) ? 10_000 : -10_000));
                }
                break;
            default:
                break;
        }
    }

    private synchronized String mediaPlayer() {
        long pos = position();
        if ("play".equals(state) && pos >= CLIP_DURATION_MS) {
            state = "finished";
            positionMs = pos;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        sb.append("<player error=\"false\" state=\"").append(state).append("\">\n");
        if (!"close".equals(state)) {
            sb.append("<plugin id=\"").append(MEDIA_PLAYER_APP).append("\" name=\"Roku Media Player\"/>\n")
                    .append("<format video=\"").append(mediaUrl.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/>\n")
                    .append("<position>").append(pos).append(" ms</position>\n")
                    .append("<duration>").append(CLIP_DURATION_MS).append(" ms</duration>\n");
        }
        return sb.append("</player>\n").toString();
    }

    private void record(String line) {
        synchronized (records) {
            records.add(line);
            try (PrintWriter w = new PrintWriter(new FileWriter(log.toFile(), StandardCharsets.UTF_8, true))) {
                w.println(System.currentTimeMillis() + " " + line);
            } catch (IOException e) {
                System.err.println("tv stand-in: cannot write " + log + ": " + e.getMessage());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8060;
        int ssdpPort = 1900;
        Path log = Path.of("target/tv-record.log");
        long seconds = 600;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--ssdp-port": ssdpPort = Integer.parseInt(args[i + 1]); break;
                case "--log": log = Path.of(args[i + 1]); break;
                case "--seconds": seconds = Long.parseLong(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        TvStandIn tv = new TvStandIn(port, ssdpPort, log);
        tv.start();
        System.out.println("tv stand-in: http://127.0.0.1:" + port + "/ ssdp 127.0.0.1:" + ssdpPort
                + " log " + log + " for " + seconds + " s");
        Thread.sleep(seconds * 1000);
        tv.stop();
        System.out.println("tv stand-in: stopped after " + seconds + " s, " + tv.records().size() + " requests");
    }
}
