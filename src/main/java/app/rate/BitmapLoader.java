package app.rate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmaps and colours for the custom key views: drawable resources drawn into bitmaps, the dimmed
 * look of a disabled key, and the distance between two touch points.
 */
public final class BitmapLoader {
    /** Alpha kept by a disabled key's icon and text (30 %). */
    private static final int DISABLED_ALPHA = 0x4D;

    private BitmapLoader() {
    }

    /** The drawable resource {@code resId} as a bitmap of its own size, or null if it has none. */
    public static Bitmap loadBitmap(int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return draw(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Same as {@link #loadBitmap(int, Context)}. */
    public static Bitmap load(int resId, Context context) {
        return loadBitmap(resId, context);
    }

    /** The drawable resource {@code resId} scaled so that its larger side is {@code size} pixels. */
    public static Bitmap load(Context context, int resId, float size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null || size < 1) {
            return null;
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        float scale = size / Math.max(w, h);
        return draw(drawable, Math.round(w * scale), Math.round(h * scale));
    }

    /** A copy of {@code bitmap} with the dimmed look of a disabled key. */
    public static Bitmap tint(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(DISABLED_ALPHA);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /** {@code color} with the dimmed look of a disabled key. */
    public static int tintColor(int color) {
        return toDisabledColor(color);
    }

    /** {@code color} with its alpha cut to that of a disabled key. */
    public static int toDisabledColor(int color) {
        int alpha = Color.alpha(color) * DISABLED_ALPHA / 0xFF;
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Distance between the points (x1, y1) and (x2, y2). */
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
