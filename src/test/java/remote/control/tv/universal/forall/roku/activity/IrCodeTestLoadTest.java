package remote.control.tv.universal.forall.roku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.binding.DetailBinding;
import app.brands.BackupDownloadCallback;
import app.brands.StorageUploader;
import app.cast.ui.NoticeFragment;
import app.rate.CacheDirUtils;
import model.BrandInfo;
import model.CacheEntry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;

/**
 * The code test of a brand: "I'm ready" starts loading the brand's remotes; when the brand's codes
 * come from storage, TaskRunnable kind 3 reads its remotes from the brand's folder and hands them to
 * RemoteListCallback: the screen leaves its loading view and shows the test's first page; a failed
 * load offers to try again. The screen's integrity check ends onCreate (it throws under
 * Robolectric); the page was set up before it. Codes are made up.
 */
@RunWith(RobolectricTestRunner.class)
public class IrCodeTestLoadTest {
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @After
    public void noBucket() {
        System.clearProperty("storage.stub.dir");
    }

    @Test
    public void aBrandsDownloadedCodesOpenTheTestsFirstPage() throws Exception {
        String power = "0000 006D 0000 0002 0157 00AC 0015 0015", mute = "0000 006D 0000 0002 0157 00AC 0015 0040";
        File object = new File(bucket.getRoot(), "ir/Corvo"); // the brand's codes: a folder a remote, a file a key
        object.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(object))) {
            for (String[] key : new String[][] {{"1/mute", mute}, {"1/power", power}, {"2/power", power}}) {
                zip.putNextEntry(new ZipEntry(key[0]));
                zip.write(key[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        System.setProperty("storage.stub.dir", bucket.getRoot().getAbsolutePath());
        // The screen's own load stops short: its download's address and file name are hidden strings
        // (""), so the download fails and its file is the brand's folder itself. Offline it ends at once,
        // before making that file; the codes then come from storage as UploadCallback fetches them after
        // a failed download, unpacked into the brand's folder.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        RemoteTestActivity screen = readyToLoad();
        DetailBinding page = (DetailBinding) screen.binding;
        StorageUploader uploader = new StorageUploader();
        File folder = new File(CacheDirUtils.getCacheDirPathChecked(screen), "Corvo");
        StorageUploader.uploadFile(screen, new File(screen.getCacheDir(), "Corvo.zip"), "Corvo", "ir",
                new BackupDownloadCallback(screen, "Corvo", "v1", uploader, folder, screen.getBrandInfo(),
                        new RemoteTestActivity.RemoteListCallback(screen)), uploader);
        long end = System.currentTimeMillis() + 5000;
        while (screen.isLoading() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        List<CacheEntry> remotes = screen.getRemoteItems();
        assertEquals(2, remotes.size());
        assertEquals(mute, remotes.get(0).items.get(0).name);
        assertEquals(power, remotes.get(0).items.get(1).name);
        assertEquals(power, remotes.get(1).items.get(0).name);
        assertEquals(remotes, uploader.tasks.get("Corvo")); // kept for the brand's next load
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
