package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.RemoteBinding2;
import remote.control.tv.universal.forall.roku.R;

/**
 * J7: IPTVWebChannelActivity opened on a channel list of the local server. The list's address
 * is told from a file path by a hidden prefix (""), which every address starts with, so the
 * address is read as a file, none is there, and the screen shows its empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class IptvChannelListTest {

    @Test
    public void aListUrlEndsOnTheEmptyView() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", ex -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 tvg-logo=\"a.png\",One\nhttp://127.0.0.1/one.m3u8\n"
                    + "#EXTINF:-1 tvg-logo=\"b.png\",Two\nhttp://127.0.0.1/two.m3u8\n").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String list = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u";
            IPTVWebChannelActivity channels = Robolectric.buildActivity(IPTVWebChannelActivity.class,
                    new Intent().putExtra("", list)).setup().get();
            RemoteBinding2 binding = channels.binding;
            for (int i = 0; i < 100 && binding.listLayout.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("loading done", View.GONE, binding.listLayout.getVisibility());
            assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
            assertTrue(binding.recycler.getAdapter().getItemCount() == 0);
        } finally {
            server.stop(0);
        }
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
