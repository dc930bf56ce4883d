package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.device.ConnectableDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.state.DeviceRegistry;
import remote.control.tv.universal.forall.roku.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * J2 switching: CastDeviceSwitchActivity lists the TVs the registry knows, each once, even when
 * the same TV was reported twice.
 */
@RunWith(RobolectricTestRunner.class)
public class CastDeviceSwitchListTest {
    @After
    public void forget() {
        DeviceRegistry.INSTANCE.devices.clear();
    }

    @Test
    public void listsEachKnownTvOnce() {
        ConnectableDevice tv = new ConnectableDevice("127.0.0.1", "Stand-in TV", "Roku Stand-in TV", "Roku");
        DeviceRegistry.INSTANCE.devices.add(tv);
        DeviceRegistry.INSTANCE.devices.add(tv);

        CastDeviceSwitchActivity screen = Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Stand-in TV", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }
}
