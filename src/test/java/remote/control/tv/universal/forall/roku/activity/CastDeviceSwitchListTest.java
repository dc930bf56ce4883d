package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cast.ui.WifiSearchFragment;
import device.state.DeviceRegistry;
import remote.control.tv.universal.forall.roku.R;
import tv.TvStandIn;

/**
 * J2 switching: a TV the Wi-Fi search (WifiSearchFragment, as in WifiSearchConnectTest) found is
 * listed, once, by CastDeviceSwitchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CastDeviceSwitchListTest {
    private TvStandIn tv;

    @Before
    public void startTv() throws Exception {
        int ssdp;
        try (ServerSocket b = new ServerSocket(0)) {
            ssdp = b.getLocalPort();
        }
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
        DeviceRegistry.INSTANCE.devices.clear();
    }

    @Test
    public void listsTheTvTheSearchFound() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiSearchFragment search = new WifiSearchFragment();
        search.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();
        RecyclerView found = search.getBinding().contentView;
        for (int i = 0; i < 200 && found.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the search found the stand-in", 1, found.getAdapter().getItemCount());

        CastDeviceSwitchActivity screen = Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Stand-in TV", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }
}
