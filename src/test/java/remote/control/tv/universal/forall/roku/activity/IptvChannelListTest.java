package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.RemoteBinding2;
import remote.control.tv.universal.forall.roku.R;

/**
IPTVWebChannelActivity opened on a channel list's address: the list loads off the main thread
 * and the loading view goes when it is done. The address is told from a file path by a hidden
 * prefix (""), which every address starts with, so it is read as a file; and a line is a channel
 * only when it does not start with another hidden prefix (""), which every line does: no channel
 * can be listed.
 */
@RunWith(RobolectricTestRunner.class)
public class IptvChannelListTest {

    @Test
    public void aListAddressEndsItsLoading() throws Exception {
        IPTVWebChannelActivity channels = Robolectric.buildActivity(IPTVWebChannelActivity.class,
                new Intent().putExtra("", "http://127.0.0.1:1/list.m3u")).setup().get();
        RemoteBinding2 binding = channels.binding;
        for (int i = 0; i < 100 && binding.listLayout.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("loading done", View.GONE, binding.listLayout.getVisibility());
    }

    @Test
    public void theAddButtonOpensTheAddDialogWhichCancelCloses() {
        IPTVWebActivity iptv = Robolectric.buildActivity(IPTVWebActivity.class).create().start().get();
        iptv.findViewById(R.id.iv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
