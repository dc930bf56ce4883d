package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import app.binding.DetailBinding;
import app.cast.ui.NoticeFragment;
import model.BrandInfo;
import model.CacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;

/**
 * The code test of a brand: "I'm ready" starts loading the brand's remotes; when the loader hands
 * them over (RemoteListCallback, as the remotes-list task does) the screen leaves its loading view
 * and shows the test's first page; a failed load offers to try again. The screen's integrity check ends onCreate (it throws under
 * Robolectric); the page was set up before it.
 */
@RunWith(RobolectricTestRunner.class)
public class IrCodeTestLoadTest {

    @Test
    public void loadedRemotesOpenTheTestsFirstPage() throws Exception {
        RemoteTestActivity screen = readyToLoad();
        DetailBinding page = (DetailBinding) screen.binding;
        CacheEntry remote = new CacheEntry();
        remote.brand = screen.getBrandInfo();
        new RemoteTestActivity.RemoteListCallback(screen).onLoaded(List.of(remote), false);
        ShadowLooper.idleMainLooper();

        assertEquals(1, screen.getRemoteItems().size());
        assertEquals(View.GONE, page.wifiPanel.getRoot().getVisibility());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NoticeFragment);
    }

    @Test
    public void aFailedLoadOffersToTryAgain() throws Exception {
        RemoteTestActivity screen = readyToLoad();
        DetailBinding page = (DetailBinding) screen.binding;
        new RemoteTestActivity.RemoteListCallback(screen).onError();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, page.wifiPanel.getRoot().getVisibility());
        assertEquals(View.VISIBLE, page.wifiPanel.btnTryToUseWifi.getVisibility());
        assertEquals(screen.getString(R.string.load_failed), page.wifiPanel.loadingTx.getText().toString());
        assertEquals(null, screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Opens the code test of a brand and presses "I'm ready", which starts loading its remotes. */
    private static RemoteTestActivity readyToLoad() {
        BrandInfo brand = new BrandInfo();
        brand.name = "Corvo";
        Bundle extras = new Bundle();
        extras.putParcelable(StringResolver.decode("", ""), brand); // the brand, as BrandListActivity sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteTestActivity.class).putExtras(extras);
        ActivityController<RemoteTestActivity> controller = Robolectric.buildActivity(RemoteTestActivity.class, intent);
        RemoteTestActivity screen = controller.get();
        try {
            controller.create();
            throw new AssertionError("the integrity check let the screen through");
        } catch (RuntimeException expected) {
            assertTrue(String.valueOf(expected.getMessage()).contains("halt"));
        }
        DetailBinding page = (DetailBinding) screen.binding;
        // The loading animation's asset name is a hidden string (""): Lottie's default listener would
        // throw on the main looper when that asset fails to load; the test only lets that failure pass.
        page.wifiPanel.loading.setFailureListener(failure -> { });
        page.topPanel.actionText.performClick();
        assertTrue(screen.isLoading());
        assertEquals(View.VISIBLE, page.wifiPanel.getRoot().getVisibility());
        return screen;
    }
}
