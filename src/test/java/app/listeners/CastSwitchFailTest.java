package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity;
import remote.control.tv.universal.forall.roku.cast.StateEvent;

/**
 * J2 switching: a TV switch (what a tap in CastDeviceSwitchActivity's list starts behind its guard)
 * that fails within a second keeps the switching screen up for that second, then says it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CastSwitchFailTest {
    @Test
    public void aSwitchFailingSoonSaysSoOnceTheSecondIsUp() {
        CastDeviceSwitchActivity screen = Robolectric.buildActivity(CastDeviceSwitchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.setLastSwitchTime(System.currentTimeMillis());
        StateEvent failed = new StateEvent();
        failed.type = StateEvent.Type.DISCONNECTED;

        new CastConnectListener(screen, null).onStateChanged(failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.getString(R.string.connection_failed_retry), ShadowToast.getTextOfLatestToast());
    }
}
