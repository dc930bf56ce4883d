/*
 * Runs a local HTTPS server that presents a chosen certificate on the ports the app dials, and
 * drives the real connect and request code against it. The handler records every request header
 * value in tokensSeen, so a test can tell which tokens went out, and answers each path with a
 * canned SUCCESS JSON. Connect outcomes arrive through a proxy listener into the events queue.
 * After each test the server stops, the ports and base URL are put back, and NetworkClient.tokens
 * and certs are cleared.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.state.DeviceConnector;
import vo.ConnectListener;

/**
 * A Vizio TV pairs by the PIN it shows, and the auth token it hands out opens it again on the
 * next connect; another host answering at its address with another certificate is never sent it,
 * nor a Fire TV's client token.
 */
@RunWith(RobolectricTestRunner.class)
public class TvPairingTest {
    /**
     * A copy taken at construction, so stop can put the static DeviceConnection.PORTS back after
     * serve overwrites it.
     */
    private final int[] ports = DeviceConnection.PORTS.clone();
    /**
     * The server's handler thread writes this list while the test thread reads it, which is why a
     * copy-on-write list is used.
     */
    private final List<String> tokensSeen = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private HttpsServer server;

    private void serve(String keyStore, int port) throws Exception {
        // The PKCS12 file under /tls supplies the certificate the server presents; switching files
        // is how a test changes the host's identity at the same address.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/tls/" + keyStore)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents its certificate and asks none from
        // the client.
        ssl.init(managers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is then written into both PORTS entries.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            exchange.getRequestHeaders().values().forEach(tokensSeen::addAll);
            String path = exchange.getRequestURI().getPath();
            // /pairing/start answers with a pairing request token and a challenge type,
            // /pairing/pair with the auth token "paired-token", and any other path with an empty
            // item.
            String item = path.equals("/pairing/start") ? "{\"PAIRING_REQ_TOKEN\":7,\"CHALLENGE_TYPE\":1}"
                    : path.equals("/pairing/pair") ? "{\"AUTH_TOKEN\":\"paired-token\"}" : "{}";
            byte[] body = ("{\"STATUS\":{\"RESULT\":\"SUCCESS\"},\"ITEM\":" + item + "}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Both entries point at the same server, so whichever port the connector tries reaches it.
        DeviceConnection.PORTS[0] = server.getAddress().getPort();
        DeviceConnection.PORTS[1] = server.getAddress().getPort();
    }

    private String connect(Activity activity) throws Exception {
        ConnectListener listener = (ConnectListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectListener.class}, (proxy, method, args) -> {
                    // onConnecting is dropped so that the first queued event is the outcome the
                    // test asserts on.
                    if (!method.getName().equals("onConnecting")) events.add(method.getName());
                    return null;
                });
        DeviceConnector.getInstance().connect(activity,
                new ConnectableDevice("127.0.0.1", "TV", "M55", "VIZIO"), false, listener);
        // Waits up to 20 seconds; a timeout returns null and the caller's assertEquals fails.
        return events.poll(20, TimeUnit.SECONDS);
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
        System.arraycopy(ports, 0, DeviceConnection.PORTS, 0, ports.length);
        NetworkClient.Singleton.setBaseUrl(null);
        NetworkClient.tokens.clear();
        NetworkClient.certs.clear();
    }

    private String fireTvRequest() throws Exception {
        String[] answer = {null};
        NetworkClient.getInstance().sendRequest("home", false, null, new ResultListener() {
            @Override
            public void onSuccess(String str) {
                answer[0] = "success";
            }

            @Override
            public void onFailure() {
                answer[0] = "failure";
            }
        });
        // Polls up to 400 times at 50 ms (about 20 seconds), idling the main looper each round so
        // results posted there arrive.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void thePinPairsAndTheTokenGoesOnlyToTheCertificatePairedWith() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        serve("tv.p12", 0);
        assertEquals("onPairingRequired", connect(activity));
        // The handler ignores request bodies, so any PIN completes the pairing.
        DeviceConnector.getInstance().activeDevice.submitPairingKey("1234");
        assertEquals("onConnected", events.poll(20, TimeUnit.SECONDS));
        // Clearing here isolates the second connect, which must reuse the stored token and connect
        // without pairing.
        tokensSeen.clear();
        assertEquals("onConnected", connect(activity));
        assertTrue(tokensSeen.contains("paired-token"));

        server.stop(0);
        tokensSeen.clear();
        // Same address with a different certificate: the connector must ask for pairing again and
        // not send the stored token.
        serve("other.p12", 0);
        assertEquals("onPairingRequired", connect(activity));
        assertFalse(tokensSeen.contains("paired-token"));
    }

    @Test
    public void aFireTvTokenGoesOnlyToTheCertificateFirstSeenAtItsAddress() throws Exception {
        // The Fire TV request goes to NetworkClient.PORT, so the server listens on that port here.
        serve("tv.p12", NetworkClient.PORT);
        NetworkClient.Singleton.setBaseUrl("127.0.0.1");
        // The token is saved before the first request, so the successful request must carry it to
        // the tv.p12 host.
        NetworkClient.saveToken("fire-token");
        assertEquals("success", fireTvRequest());
        assertTrue(tokensSeen.contains("fire-token"));

        server.stop(0);
        tokensSeen.clear();
        serve("other.p12", NetworkClient.PORT);
        // With another certificate at the same address the request must fail and the token must
        // not be sent.
        assertEquals("failure", fireTvRequest());
        assertFalse(tokensSeen.contains("fire-token"));
    }
}
