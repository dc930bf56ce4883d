package app.cast.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.media.MediaUtils;
import remote.control.tv.universal.forall.roku.cast.MediaItem;
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils;

/**
 * The video picker's loading (CastMediaFragment's video tab runs MediaUrlUtils.loadVideos after
 * the screen's guard) lists the videos MediaStore holds, newest first as the store orders them.
 */
@RunWith(RobolectricTestRunner.class)
public class CastMediaPickerTest {
    /** The device's media store, holding the rows a test puts in. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static because Robolectric makes the provider instance itself. The test must set it
         * before the loader queries the store.
         */
        static Cursor rows;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and returns the same cursor for every
         * URI. Which rows appear, and in what order, therefore depends only on the rows added and
         * on the loader's own filtering.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void videoPickerListsMediaStoreVideos() {
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE});
        rows.addRow(new Object[] {"/sdcard/Movies/clip.mp4", "clip.mp4", 4000L, "video/mp4"});
        // The DATA column is null here, giving a row with no file path.
        rows.addRow(new Object[] {null, "gone.mp4", 1000L, "video/mp4"});
        MediaRows.rows = rows;
        // Registering under MediaStore.AUTHORITY routes the loader's content-resolver queries for
        // MediaStore URIs to MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);

        List<MediaItem> found = new ArrayList<>();
        // The checks below read found straight after this call, so the test counts on the callback
        // having run before loadVideos returns.
        MediaUrlUtils.loadVideos(RuntimeEnvironment.getApplication(), found::addAll);

        assertEquals("a row without a file is left out", 1, found.size());
        // Column mapping: DISPLAY_NAME becomes title, DATA becomes url, DURATION becomes
        // durationMs and MIME_TYPE becomes mimeType.
        assertEquals("clip.mp4", found.get(0).title);
        assertEquals("/sdcard/Movies/clip.mp4", found.get(0).url);
        assertEquals(4000L, found.get(0).durationMs);
        assertEquals("video/mp4", found.get(0).mimeType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadIsLeftAsItIs() throws Exception {
        // No file exists at this path, so a 90 degree rotation has nothing to read, and the helper
        // must return its input path unchanged.
        assertEquals("/sdcard/Pictures/gone.jpg", MediaUtils.rotateImageFile("/sdcard/Pictures/gone.jpg", 90f));
    }
}
