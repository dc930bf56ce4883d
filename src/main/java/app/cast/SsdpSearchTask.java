/*
 * Runs one SSDP search on a worker thread and reports the devices that answer. It first posts a
 * status log to the UI thread and takes a Wi-Fi multicast lock. It then sends the discovery's
 * message to the discovery's host from a socket bound to the discovery's port, and listens for
 * about a second. Each reply whose first 12 characters, uppercased, equal a resolved status line
 * becomes an SsdpDevice, passed to notifyDevice keyed by its USN. I/O failures go to the callback
 * on the UI thread.
 */
package app.cast;

import android.net.wifi.WifiManager;

import strings.StringResolver;
import app.util.CommonUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public final class SsdpSearchTask implements Runnable {

    public final SsdpDiscovery discovery;

    public SsdpSearchTask(SsdpDiscovery ssdpDiscovery) {
        this.discovery = ssdpDiscovery;
    }

    @Override
    public final void run() {
        SsdpDiscovery parent = discovery;
        InetAddress get;
        DatagramSocket ds = null;
        try {
            // Callback work is posted to the activity's UI thread instead of running on this
            // worker thread.
            parent.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ((DiscoveryCallback) discovery.callback).getClass();
                    CommonUtils.logActivity(StringResolver.resolve("", ""));
                }
            });
            WifiManager wifiManager = (WifiManager) parent.context.getApplicationContext().getSystemService(StringResolver.resolve("", ""));
            // With no WifiManager, the whole search is skipped and nothing is reported.
            if (wifiManager != null) {
                WifiManager.MulticastLock multicastLock = wifiManager.createMulticastLock(StringResolver.resolve("", ""));
                // Acquires the lock only when it exists and is not already held.
                if (!(multicastLock == null || multicastLock.isHeld())) {
                    multicastLock.acquire();
                }
                try {
                    get = InetAddress.getByName(parent.host);
                    String encode = parent.message;
                    int port = parent.port;
                    // Created unbound so that reuse-address can be set, since it must be set
                    // before bind.
                    ds = new DatagramSocket(null);
                    ds.setReuseAddress(true);
                    ds.setBroadcast(true);
                    // The search goes out from the same port number it targets, and replies come
                    // back to that port.
                    ds.bind(new InetSocketAddress(port));
                    // The length is counted in chars while getBytes uses the default charset; the
                    // two agree only for single-byte text such as ASCII.
                    ds.send(new DatagramPacket(encode.getBytes(), encode.length(), get, port));
                    // Without a timeout, receive() would block forever when nothing answers
                    ds.setSoTimeout(1000);
                    long startTime = System.currentTimeMillis();
                    long j = System.currentTimeMillis();
                    // Collect responses for one second
                    while (j - startTime < 1000) {
                        // A reply longer than 1024 bytes is cut to that size.
                        DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                        try {
                            ds.receive(p);
                        } catch (SocketTimeoutException timeout) {
                            // One second of silence ends the collection before the loop's own
                            // limit.
                            break;
                        }
                        String s = new String(p.getData(), 0, p.getLength());
                        // Packets shorter than 12 characters are skipped before substring, so it
                        // cannot run past the end.
                        if (s.length() >= 12 && s.substring(0, 12).toUpperCase().equals(StringResolver.resolve("", ""))) {
                            SsdpDevice dev = new SsdpDevice(p.getAddress().getHostAddress(), s);
                            // Every matching reply is passed on, including repeats from the same
                            // device.
                            parent.notifyDevice(dev.usn, dev);
                        }
                        // The elapsed time is checked before each receive, so a receive started
                        // near the end can stretch listening to just under two seconds.
                        j = System.currentTimeMillis();
                    }
                    if (ds != null) {
                        ds.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    IOException e2 = e;
                    parent.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((DiscoveryCallback) discovery.callback).reportError(e2);
                        }
                    });
                    if (ds != null) {
                        ds.close();
                    }
                } catch (Throwable th) {
                    // Any other throwable closes the socket and is rethrown unchanged.
                    if (ds != null) {
                        ds.close();
                    }
                    throw th;
                }
                // Reached after a normal finish or a handled IOException.
                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }
}
