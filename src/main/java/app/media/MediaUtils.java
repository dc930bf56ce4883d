/*
 * Static helpers for media handling: formatting millisecond durations as clock text, finding a
 * cache folder, reading clipboard text, extracting a URL host and preparing image files. The image
 * helpers decode with BitmapFactory, transform the pixels and write a full-quality PNG into the
 * cache folder. They return the new file's path, or the input path when nothing was done.
 * rotateImageFile reads the EXIF orientation and hands its bitmap to rotateBitmap, which recycles
 * it.
 */
package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import strings.StringResolver;
import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class MediaUtils {

    /**
     * Takes milliseconds. For 125000 that is 125 s, giving minutes 2 and seconds 5 in the
     * two-field pattern. For 3725000 it is 3725 s and 62 minutes, giving hours 1, remainder 2 and
     * seconds 5 in the three-field pattern.
     */
    public static String formatTime(long duration) {
        int durationInSeconds = (int) (duration / 1000);
        int minutes = durationInSeconds / 60;
        int hours = minutes / 60;
        int minutesRemainder = minutes % 60;
        int secondsRemainder = durationInSeconds % 60;

        if (hours == 0 && minutesRemainder == 0 && secondsRemainder == 0) {
            secondsRemainder = 0;
        }

        // 3600000 ms is one hour, so the hours field appears only from one hour up; negative input
        // also takes this branch.
        if (duration < 3600000) {
            return String.format(StringResolver.resolve("", ""), minutesRemainder, secondsRemainder);
        } else {
            return String.format(StringResolver.resolve("", ""), hours, minutesRemainder, secondsRemainder);
        }
    }

    public static File cacheDir() {
        Context context = BaseApp.instance.getApplicationContext();
        // Without an application context, the external storage root is used in place of the app's
        // cache folder.
        if (context == null) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getCacheDir();
    }

    public static String clipboardText(Context context) {
        if (context == null) {
            return null;
        } else {
            // Any missing step (manager, clip, first item or text) ends at the null return below,
            // and so does an exception while coercing the item to text.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringResolver.resolve("", ""));
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        try {
                            CharSequence charSequence = item.coerceToText(context);
                            if (charSequence != null) {
                                return charSequence.toString();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }
    }

    public static String hostOf(String url) {
        // Null or empty input returns null without parsing; malformed input prints the error and
        // also returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                URL parsed = new URL(url);
                return parsed.getHost();
            } catch (MalformedURLException malException) {
                malException.printStackTrace();
                return null;
            }
        }
    }

    public static String resizeImage(String path) throws IOException {
        if (!TextUtils.isEmpty(path)) {
            String enc = "";
            String key = "";
            // Only paths with the resolved prefix are processed. The first decode reads bounds
            // only, so no pixels are allocated, and the image is decoded in full only when a side
            // exceeds 2400.
            if (path.startsWith(StringResolver.resolve(enc, key))) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, option);
                int width = option.outWidth;
                int height = option.outHeight;
                if (width > 2400 || height > 2400) {
                    System.currentTimeMillis();
                    int targetWidth = 1920;
                    int targetHeight = 1080;
                    int w = width / targetWidth;
                    int h = height / targetHeight;
                    // The sample size is the larger of the integer ratios to 1920x1080. 4000x3000
                    // gives max(2, 2) = 2. 2500x1000 gives max(1, 0) = 1, which decodes at full
                    // size.
                    option.inSampleSize = Math.max(w, h);
                    option.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, option);

                    String enc2 = "";
                    String key2 = "";
                    // The output always goes to the same cache file name, so each call overwrites
                    // the previous result. If that file cannot be created, the original path is
                    // returned.
                    File file2 = new File(cacheDir(), StringResolver.resolve(enc2, key2));
                    if (file2.exists() || file2.createNewFile()) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file2));
                        bitmap.recycle();
                        return file2.getAbsolutePath();
                    } else {
                        return path;
                    }
                } else {
                    return path;
                }
            } else {
                return path;
            }
        } else {
            return path;
        }
    }

    /**
     * The rotation applied is degrees plus flipAxis. Both the input and the rotated bitmap are
     * recycled, so callers must not use the input bitmap after this returns.
     */
    public static String rotateBitmap(Bitmap bitmap, float degrees, float flipAxis) throws IOException {
        Context context = BaseApp.instance.getApplicationContext();
        if (context == null) {
            return StringResolver.resolve("", "");
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees + flipAxis);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            String enc = "";
            String key = "";
            // Every call writes to the same cache file name, replacing any earlier output.
            File file = new File(context.getCacheDir(), StringResolver.resolve(enc, key));
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            rotated.recycle();
            bitmap.recycle();
            return file.getAbsolutePath();
        }
    }

    public static String rotateImageFile(String path, float degrees) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded gives a null bitmap, and the path comes back unchanged.
        if (bitmap == null) {
            return path;
        }

        String enc = "";
        String key = "";
        int flipAxis = 0;
        if (path.startsWith(StringResolver.resolve(enc, key))) {
            try {
                ExifInterface exif = new ExifInterface(path);
                String enc2 = "";
                String key2 = "";
                int orientationValue = exif.getAttributeInt(StringResolver.resolve(enc2, key2), 0);

                // EXIF orientation values 3, 6 and 8 mean the image is stored rotated by 180, 90
                // and 270 degrees. Any other value, or a failed EXIF read, leaves 0. For degrees
                // 90 with orientation 6, the total rotation is 180.
                switch (orientationValue) {
                    case 3:
                        flipAxis = 180;
                        break;
                    case 6:
                        flipAxis = 90;
                        break;
                    case 8:
                        flipAxis = 270;
                        break;
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return MediaUtils.rotateBitmap(bitmap, degrees, (float) flipAxis);
    }
}
