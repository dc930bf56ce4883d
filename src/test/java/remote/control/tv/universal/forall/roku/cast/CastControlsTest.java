/*
 * Connects CastController to a local Roku-like server, TvStandIn, before each test, and
 * disconnects it afterwards. Each test drives one control path: seek, pause, the mini controller's
 * play button, a listener after a stop, a queue's next item, or the notification's stop broadcast.
 * It then polls the main looper until the server's records or the controller's state show the
 * effect. CastController.INSTANCE is a singleton shared by all tests, so a test that adds a
 * listener removes it again.
 */
package remote.control.tv.universal.forall.roku.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.RokuService;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cast.ui.MiniControllerFragment;
import app.cast.ui.PlayPauseClickListener2;
import app.media.ConnectionState;
import app.media.DeviceState;
import app.media.EmptyResult;
import app.media.MediaControlListener;
import app.media.MediaQueue;
import app.media.PlayQueue;
import tv.TvStandIn;
import vo.NetworkUtils;

/**
 * A TV selected as the device list selects it (ActionRunnable2: CastController.connect, then
 * selectDevice) takes CastController's seek and pause, and the notification's stop control
 * reaches LocalControlReceiver, which stops the TV's player; at a queue's end the next item's resume
 * point is read.
 */
@RunWith(RobolectricTestRunner.class)
public class CastControlsTest {
    private TvStandIn tv;

    @Before
    public void connect() throws Exception {
        // Port 0 makes the system pick an unused port. The socket is closed right away so
        // TvStandIn can bind that port for SSDP.
        int ssdp;
        try (ServerSocket b = new ServerSocket(0)) {
            ssdp = b.getLocalPort();
        }
        // 8060 must match the port and URL given to RokuService below.
        tv = new TvStandIn(8060, ssdp, Files.createTempFile("tv", ".log"));
        tv.start();
        ConnectableDevice device = new ConnectableDevice("127.0.0.1", "Roku TV", "Roku", "Roku");
        device.addService(new RokuService("127.0.0.1", 8060, "http://127.0.0.1:8060/"));
        // Connection finishes asynchronously, so the device is polled until it reports connected.
        // Only then is it set as the connected device, as selectDevice would do.
        CastController.INSTANCE.connect(new DeviceState(device, ConnectionState.DISCONNECTED), null);
        assertTrue("connected", waitFor(device::isConnected));
        CastController.INSTANCE.setConnectedDevice(device);
    }

    @After
    public void stopTv() {
        // Stops polling before disconnecting, so no poll runs against the server that is about to
        // stop.
        CastController.INSTANCE.stopPoll();
        CastController.INSTANCE.disconnect();
        tv.stop();
    }

    /**
     * Runs up to 100 rounds of idle and 50 ms sleep, about 5 s. The final idle and check count a
     * condition that became true during the last sleep.
     */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Records are single lines such as "HTTP POST /keypress/Play", so a prefix match is enough.
     */
    private boolean recorded(String prefix) {
        return tv.records().stream().anyMatch(r -> r.startsWith(prefix));
    }

    @Test
    public void seekAndPauseActOnTheTv() throws Exception {
        assertTrue(CastController.INSTANCE.isControllable());
        // A seek to 30000 ms shows up as the query seek=30000 on /input/2213, and the pause that
        // follows is recorded as a Play keypress.
        CastController.INSTANCE.seek(30000, null);
        assertTrue("seek", waitFor(() -> recorded("HTTP POST /input/2213 query=seek=30000")));
        CastController.INSTANCE.mediaControl.pause(null);
        assertTrue("pause", waitFor(() -> recorded("HTTP POST /keypress/Play")));
    }

    @Test
    public void miniControllerPlayButtonPausesWhatPlays() throws Exception {
        // The player state is set to PLAYING first, so the click listener sends a pause rather
        // than a play.
        CastController.INSTANCE.setPlayerState(EmptyResult.PLAYING);
        // the listener MiniControllerFragment puts on its play button (after its guards)
        new PlayPauseClickListener2(new MiniControllerFragment()).onClick(new View(RuntimeEnvironment.getApplication()));
        assertTrue("pause sent", waitFor(() -> recorded("HTTP POST /keypress/Play")));
    }

    @Test
    public void playingAgainAfterAStopIsHeardByTheListeners() throws Exception {
        List<String> heard = new ArrayList<>();
        // The proxy records every method name it receives. It answers equals by identity so that
        // the removal at the end finds this listener in the list.
        MediaControlListener listener = (MediaControlListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MediaControlListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
        CastController.INSTANCE.addListener(listener);
        // The stop and its callbacks are flushed, and what was heard is cleared, so only calls
        // made after PLAYING count toward "onRewind".
        CastController.INSTANCE.stop(null);
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        CastController.INSTANCE.setPlayerState(EmptyResult.PLAYING);
        // CastStateRunnable hands PLAYING to onRewind, which shows the mini controller (CastsFragment)
        assertTrue("resumed", waitFor(() -> heard.contains("onRewind")));
        // Removing the proxy keeps the singleton from calling it in later tests.
        CastController.INSTANCE.listeners.items.remove(listener);
    }

    @Test
    public void queueEndReadsWhereTheNextItemWasLeft() throws Exception {
        MediaItem next = new MediaItem();
        next.url = "/sdcard/next.mp4";
        MediaQueue.instance.setItems(Collections.singletonList(next));
        PlayQueue.current = next;
        // Removing any stored duration means the containsKey check below can only pass through a
        // new read.
        CastController.INSTANCE.durations.remove(next.url);
        // the proxy's url needs the phone's address, whose service name is a hidden string: play stops there
        NullPointerException stop = assertThrows(NullPointerException.class, () -> new QueuePlayer().playNext());
        // The top stack frame shows that the NullPointerException came from NetworkUtils and not
        // from the queue code.
        assertEquals(NetworkUtils.class.getName(), stop.getStackTrace()[0].getClassName());
        // the resume point was asked for first, on the task executor (its table's name is hidden too: 0 here)
        assertTrue("resume point read", waitFor(() -> CastController.INSTANCE.durations.containsKey(next.url)));
    }

    @Test
    public void notificationStopReachesTheReceiverAndStopsTheTv() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MediaItem video = new MediaItem();
        video.url = "/sdcard/v.mp4";
        CastController.INSTANCE.currentMedia = video;
        // Counts the Back keypresses already recorded, so that only a Back sent by this stop
        // satisfies the wait.
        int before = (int) tv.records().stream().filter(r -> r.startsWith("HTTP POST /keypress/Back")).count();
        // the stop button's intent, as NotificationHelper builds it
        app.sendBroadcast(new Intent("").setClass(app, LocalControlReceiver.class));
        assertTrue("stop reached the TV", waitFor(() ->
                tv.records().stream().filter(r -> r.startsWith("HTTP POST /keypress/Back")).count() > before));
        // Stopping from the notification also clears the controller's current media.
        assertNull(CastController.INSTANCE.currentMedia);
    }
}
