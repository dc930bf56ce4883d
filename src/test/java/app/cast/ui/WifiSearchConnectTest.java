package app.cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.connect.ConnectSdkDeviceSession;
import device.state.DeviceConnector;
import device.state.DeviceRegistry;
import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity;
import remote.control.tv.universal.forall.roku.base.BaseApp;
import tv.TvStandIn;

/**
 * The search step of WifiSearchActivity (the fragment its showStep(1) puts in, behind the
 * screen's signature guard) finds the TV stand-in on 127.0.0.1, a tap on it connects and asks the
 * TV what it is, and the switch screen then lists the TV found.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSearchConnectTest {
    private TvStandIn tv;

    @Before
    public void startTv() throws Exception {
        int ssdp;
        try (ServerSocket b = new ServerSocket(0)) {
            ssdp = b.getLocalPort();
        }
        // ECP's own port: the Roku session asks the TV on 8060
        tv = new TvStandIn(8060, ssdp, Files.createTempFile("tv", ".log"));
        tv.start();
        System.setProperty("connectsdk.discovery.host", "127.0.0.1");
        System.setProperty("connectsdk.discovery.port", String.valueOf(ssdp));
    }

    @After
    public void stopTv() {
        tv.stop();
        System.clearProperty("connectsdk.discovery.host");
        System.clearProperty("connectsdk.discovery.port");
        // Emptying the shared registry keeps devices found here out of the next test's lists and
        // counts.
        DeviceRegistry.INSTANCE.devices.clear();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 000 ms in all. Each round drains the main
     * looper so posted callbacks run. The last idle and check after the loop catch a condition
     * that came true during the final sleep.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    @Test
    public void searchFindsTheStandInAndATapConnectsToIt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiSearchFragment search = new WifiSearchFragment();
        // An empty Bundle means getArguments() returns non-null without carrying any values.
        search.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();

        RecyclerView list = search.getBinding().contentView;
        assertTrue("the stand-in is listed", waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(tv.records().stream().anyMatch(r -> r.startsWith("SSDP M-SEARCH")));
        assertTrue(tv.records().stream().anyMatch(r -> r.startsWith("HTTP GET / ")));

        // Without an exact measure and layout the RecyclerView creates no child views, and
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Both conditions are needed: a session may exist before its connection completes.
        assertTrue("connected", waitFor(() -> DeviceConnector.getInstance().activeDevice != null
                && DeviceConnector.getInstance().activeDevice.isConnected()));
        assertTrue(DeviceConnector.getInstance().activeDevice instanceof ConnectSdkDeviceSession);
        assertEquals("127.0.0.1", DeviceConnector.getInstance().activeDevice.device.getIpAddress());

        // connected: the app asks the TV what it is (ECP device-info)
        assertTrue(waitFor(() -> tv.records().stream().anyMatch(r -> r.startsWith("HTTP GET /query/device-info"))));

        // the TV found is listed, once, by the switch screen (CastDeviceSwitchActivity)
        RecyclerView switchList = Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().get().findViewById(R.id.recyclerview);
        // Lets anything the switch screen posted to the main looper run before its adapter is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the switch list shows the TV found", 1, switchList.getAdapter().getItemCount());
        // A spec of 0 means UNSPECIFIED with size 0. The layout call that follows is what creates
        // the child row.
        switchList.measure(0, 0);
        switchList.layout(0, 0, 1080, 1920);
        assertEquals("Stand-in TV", ((TextView) switchList.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }
}
