package app.cast.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;

import com.connectsdk.device.ConnectableDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.state.DeviceConnector;

/**
 * Pairing: when the TV rejects the PIN typed, the search step connects to that TV again half a
 * second later, so that the TV asks for a new PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSearchWrongPinTest {
    @Test
    public void aWrongPinConnectsToTheTvAgain() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiSearchFragment search = new WifiSearchFragment();
        search.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();
        ConnectableDevice tv = new ConnectableDevice("127.0.0.1", "Stand-in TV", "Roku Stand-in TV", "Roku");
        search.setPendingDevice(tv);

        new CastDeviceListener(tv, search).onPairingFailed();
        assertTrue(WifiSearchConnectTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return DeviceConnector.getInstance().activeDevice != null && DeviceConnector.getInstance().activeDevice.device == tv;
        }));
    }
}
