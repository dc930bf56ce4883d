package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cast.ui.ActionTask;
import app.rate.CacheDirUtils;
import model.CacheEntry;

/**
 * Editing a remote (Home's edit, or a TV found by the search): opening the editor keeps the remote
 * in the cache file the editor reads back when it starts without one (ActionTask's loading branch).
 */
@RunWith(RobolectricTestRunner.class)
public class EditRemoteCacheTest {
    @Test
    public void theRemoteOpenedForEditingIsReadBackFromTheCache() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheEntry remote = new CacheEntry();
        remote.name = "Bedroom TV";
        EditRemoteActivity.Launcher2.launch(home, remote, 1, false, null);

        CacheEntry[] read = new CacheEntry[1];
        for (int i = 0; i < 100 && read[0] == null; i++) {
            Thread.sleep(50);
            new ActionTask(4, home, (CacheDirUtils.Callback) entry -> read[0] = entry).run();
        }
        assertNotNull(read[0]);
        assertEquals("Bedroom TV", read[0].name);
    }
}
