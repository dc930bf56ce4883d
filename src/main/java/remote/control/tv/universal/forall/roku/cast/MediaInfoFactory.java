/*
 * Builds the MediaInfo handed to the device for one media item. Items whose format is null or
 * lacks a decoded marker get a plain MediaInfo with url, format, description, subtitles and title.
 * Other items also get an ImageConfig. It takes width, height and rotation from the next item when
 * that is an ImageItem. Otherwise it reads the local file's bounds and EXIF orientation and adds
 * any rotation stored on a MediaItem next item. Urls that start with a decoded prefix, and null
 * urls, get no ImageConfig.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.connectsdk.core.MediaInfo;

import strings.StringResolver;


import app.web.ImageItem;

/**
 * Converts an internal {@link app.media.MediaItem}
 * into a Connect SDK {@link MediaInfo} for casting to a device.
 *
 * <p>
 * For image formats it adds an image configuration with size and rotation,
 * taken from the wrapped item or read from the local file.
 * </p>
 */
public final class MediaInfoFactory {
    /**
     * source must be non-null, because getFormat is called on it without a check.
     */
    public static MediaInfo buildMediaInfo(final app.media.MediaItem source) {
        // A null format takes this path too, so such items never carry an ImageConfig.
        if (source.getFormat() == null || !source.getFormat().contains(StringResolver.decode("", ""))) {
            MediaInfo.Builder builder = new MediaInfo.Builder(source.getUrl(), source.getFormat()).setDescription(source.getDescription());
            source.release();

            return builder
                    .setIcon((String) null)
                    .setSubtitleInfo(source.getSubtitleInfo())
                    .setTitle(source.getTitle()).build();
        }

        String url = source.getStreamUrl();
        // The next item is the only source of precomputed size and rotation. This package's
        // MediaItem always returns null here, so such items fall through to reading the file.
        app.media.MediaItem n = source.getNext();

        MediaInfo.ImageConfig imageConfig;
        if (n instanceof ImageItem) {
            imageConfig = new MediaInfo.ImageConfig();
            ImageItem imageItem = (ImageItem) n;
            imageConfig.setWidth(imageItem.width);
            imageConfig.setHeight(imageItem.height);

            MediaItem.Orientation orientation = imageItem.rotation;
            if (orientation != null) {
                // The stored orientation is added to the config's current rotation rather than
                // replacing it. For example, if getRotation returns 90 and degrees is 180, the
                // result is 270.
                imageConfig.setRotation(imageConfig.getRotation() + orientation.degrees);
            }
        } else {
            if (url != null && !url.startsWith(StringResolver.decode("", ""))) {
                imageConfig = new MediaInfo.ImageConfig();


                BitmapFactory.Options o = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                // without allocating pixels. The recycle below covers the case where a bitmap is
                // still returned.
                o.inJustDecodeBounds = true;

                Bitmap bitmap = BitmapFactory.decodeFile(url, o);
                int width = o.outWidth;
                int height = o.outHeight;

                if (bitmap != null) {
                    bitmap.recycle();
                }

                imageConfig.setHeight(height);
                imageConfig.setWidth(width);

                int rotation = 0;
                try {
                    ExifInterface exifInterface = new ExifInterface(url);
                    // ROTATE_90, ROTATE_180 and ROTATE_270 become 90, 180 and 270 degrees.
                    // Undefined and every other orientation value leave rotation at 0.
                    int orientation = exifInterface.getAttributeInt(StringResolver.decode("", ""), ExifInterface.ORIENTATION_UNDEFINED);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;

                        case ExifInterface.ORIENTATION_UNDEFINED:
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while reading EXIF is only printed, and the image is sent with
                    // rotation 0 and the bounds read above.
                    e.printStackTrace();
                }

                imageConfig.setRotation(rotation);
            } else {
                // A null ImageConfig is passed to setImageConfig below, so the item is sent
                // without image data.
                imageConfig = null;
            }

            // Reached only when the next item is not an ImageItem. A rotation on a MediaItem next
            // item adds to the EXIF angle, for example EXIF 90 plus degrees 180 gives 270.
            if (imageConfig != null && n instanceof MediaItem) {
                MediaItem.Orientation orientation = ((MediaItem) n).rotation;
                if (orientation != null) {
                    imageConfig.setRotation(imageConfig.getRotation() + orientation.degrees);
                }
            }
        }

        MediaInfo.Builder builder = new MediaInfo.Builder(source.getUrl(), source.getFormat())
                .setDescription(source.getDescription());
        source.release();

        return builder.setIcon((String) null).setImageConfig(imageConfig).setSubtitleInfo(source.getSubtitleInfo()).setTitle(source.getTitle()).build();

    }
}
