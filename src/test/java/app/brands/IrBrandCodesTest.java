package app.brands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.rate.CacheDirUtils;
import model.BrandInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IR brands and their codes: the brand list the app's parser reads (the made-up file
 * ir/brands.json, as BrandRepository hands it to the brand list screen), and a brand's codes
 * fetched from cloud storage (the stand-in serves the folder named by storage.stub.dir) and
 * unpacked into the app's cache, as StorageUploader does when the direct download fails.
 */
@RunWith(RobolectricTestRunner.class)
public class IrBrandCodesTest {
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @After
    public void noBucket() {
        System.clearProperty("storage.stub.dir");
    }

    @Test
    public void theBrandListFileGivesTheScreenItsBrands() throws Exception {
        BrandRepository repository = new BrandRepository();
        try (InputStream in = getClass().getResourceAsStream("/ir/brands.json")) {
            repository.parseBrandsJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<String> names = new ArrayList<>();
        repository.requestBrands(RuntimeEnvironment.getApplication(), false, brands -> {
            for (BrandInfo brand : brands) names.add(brand.name);
        });
        assertEquals(List.of("Acme Vision", "Brightline", "Corvo"), names);
    }

    @Test
    public void aBrandsCodesComeFromTheStorageBucketUnpacked() throws Exception {
        String code = "0000 006D 0000 0002 0157 00AC 0015 0015";
        File object = new File(bucket.getRoot(), "ir/Corvo");
        object.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(object))) {
            zip.putNextEntry(new ZipEntry("1/power"));
            zip.write(code.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        System.setProperty("storage.stub.dir", bucket.getRoot().getAbsolutePath());

        Context context = RuntimeEnvironment.getApplication();
        File download = new File(context.getCacheDir(), "Corvo.zip");
        Boolean[] done = new Boolean[1];
        StorageUploader.uploadFile(context, download, "Corvo", "ir", success -> done[0] = success, new StorageUploader());
        long end = System.currentTimeMillis() + 5000;
        while (done[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // the task's listeners run on the main thread
        }
        assertEquals(Boolean.TRUE, done[0]);
        File unpacked = new File(CacheDirUtils.getCacheDirPathChecked(context), "Corvo/1/power");
        assertTrue(unpacked.isFile());
        assertEquals(code, new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8));
    }
}
