package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cast.ui.WifiSearchConnectTest;
import app.dialog.ConnectErrorDialog;
import app.dialog.PairingCodeDialog;
import app.media.DeviceState;
import app.media.ConnectionState;
import device.state.DeviceRegistry;
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity;
import remote.control.tv.universal.forall.roku.cast.CastController;

/**
 * Switching, as a tap in CastDeviceSwitchActivity's list starts it behind its guard: a TV that
 * asks for a PIN gets the PIN dialog on the switching screen; a TV that refuses the connection is
 * reported on that screen once its one second is up, not at the 10-second limit.
 */
@RunWith(RobolectricTestRunner.class)
public class CastSwitchFailTest {
    private CastDeviceSwitchActivity screen;
    private CastConnectListener switching;

    /** What the tap does past the guard, towards a Roku on a local port that nothing listens on. */
    private ConnectableDevice switchToATvThatIsGone() throws Exception {
        screen = Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ConnectableDevice tv = new ConnectableDevice("127.0.0.1", "Gone TV", "Roku Gone TV", "Roku");
        tv.addService(new RokuService("127.0.0.1", port, null));
        DeviceState state = new DeviceState(tv, ConnectionState.SWITCH);
        screen.setLastSwitchTime(System.currentTimeMillis());
        CastController.deviceConnector.listeners.clear(); // another test's switch that never ended
        switching = new CastConnectListener(screen, null);
        CastController.INSTANCE.connect(state, switching);
        return tv;
    }

    @Test
    public void aTvAskingForAPinShowsThePinDialogOnTheSwitchingScreen() throws Exception {
        ConnectableDevice tv = switchToATvThatIsGone();
        tv.onPairingRequired(tv.getServices().get(0), DeviceService.PairingType.PIN_CODE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PairingCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertSame(screen, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void aRefusedSwitchSaysSoOnceTheSecondIsUp() throws Exception {
        switchToATvThatIsGone();
        assertTrue(WifiSearchConnectTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !CastController.deviceConnector.listeners.contains(switching);
        }));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConnectErrorDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the failure's message is hidden: the connect-error dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectErrorDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedSwitchingScreenNoLongerHearsOfDevices() {
        int before = DeviceRegistry.INSTANCE.listeners.size();
        Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().pause().stop().destroy();
        assertEquals(before, DeviceRegistry.INSTANCE.listeners.size());
    }
}
