package app.cast.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import model.CacheEntry;
import no.IrSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A key of an IR remote goes out through IrSender to the phone's IR blaster: ActionTask kind 3,
 * which the remote's screen (RemoteControlActivity.handleChannelSelect) and the code test
 * (RemoteTestFragment2.onItemClick) start on a thread for the key pressed. IrSender's blaster is
 * the one BaseApp made at start. Codes are made up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IrBlasterShadow.class)
public class IrKeySendTest {

    @Before
    public void clear() {
        synchronized (IrBlasterShadow.FRAMES) {
            IrBlasterShadow.FRAMES.clear();
        }
    }

    @Test
    public void aKeyWithItsCarrierIsSentAsItsPattern() throws Exception {
        int[] frame = send("9000 4500 560 560 560 1690 560 40000", 38000);
        assertArrayEquals(new int[] {38000, 9000, 4500, 560, 560, 560, 1690, 560, 40000}, frame);
    }

    @Test
    public void aProntoKeyHasItsCarrierAndTimesWorkedOutFromTheCode() throws Exception {
        // Pronto: 0000, carrier word 006D (38 028 Hz), 0 + 2 burst pairs, then the pairs in carrier cycles
        int[] frame = send("0000 006D 0000 0002 0157 00AC 0015 0015", 0);
        assertEquals(38028, frame[0]);
        assertArrayEquals(new int[] {38028, 343 * 26, 172 * 26, 21 * 26, 21 * 26}, frame);
    }

    private static int[] send(String code, int carrier) throws InterruptedException {
        CacheEntry.CacheEntryItem key = new CacheEntry.CacheEntryItem();
        key.name = code;
        key.count = carrier;
        synchronized (IrBlasterShadow.FRAMES) {
            new Thread(new ActionTask(3, IrSender.getInstance(), key)).start();
            long end = System.currentTimeMillis() + 5000;
            while (IrBlasterShadow.FRAMES.isEmpty() && System.currentTimeMillis() < end) {
                IrBlasterShadow.FRAMES.wait(100);
            }
            assertEquals(1, IrBlasterShadow.FRAMES.size());
            return IrBlasterShadow.FRAMES.get(0);
        }
    }
}
