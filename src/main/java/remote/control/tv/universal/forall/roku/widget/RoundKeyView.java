/*
 * Draws a circular key button with either a centred bitmap or one line of text, and reports taps
 * inside the circle to a listener. The constructor reads XML attributes, loads the bitmap and
 * builds four paints. onDraw lazily derives the circle from the view size and scales the bitmap
 * once per size, while onSizeChanged clears that geometry and re-arms the scaling. onTouchEvent
 * sets the shared pressed flag, which onDraw turns into an overlay, and on release fires the click
 * after a time-gap check. applyImage, showContent and setImageResId swap the content at runtime
 * and request a redraw.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.rate.BitmapLoader;
import app.task.FontLoader;
import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public class RoundKeyView extends View {
    /**
     * Current image. onDraw replaces it with a scaled copy, so after the first draw it holds the
     * scaled version rather than the one that was loaded.
     */
    public Bitmap bitmap;
    public Paint normalPaint;
    public Paint pressedPaint;
    public int textSize;
    public TextPaint textPaint;
    public Rect textBounds;
    public Paint borderPaint;
    public boolean showText;
    public RectF bounds;
    /**
     * Half the view width, set together with bounds. It assumes a square view, which onMeasure
     * produces when one side is wrap_content.
     */
    public float radius;
    public OnKeyClickListener keyClickListener;
    /**
     * Time in milliseconds of the last click that reached the listener; rejected clicks don't move
     * it.
     */
    public long lastClickTime = 0;

    public int normalColor;
    public int pressedColor;
    public int imageResId;
    public String text;
    public int textColor;
    public int textColorCurrent;
    public int borderColor;
    public int strokeWidth = 0;
    public boolean pressed = false;
    public float textWidthRatio = 0.8f;
    public float imageScale = 0.4f;
    /**
     * While true, every touch is swallowed and the text is painted in the colour returned by
     * toDisabledColor.
     */
    public boolean touchBlocked = true;
    /**
     * Decides whether a size change marks the bitmap for rescaling again.
     */
    public boolean reloadOnResize = true;
    /**
     * Set while the bitmap still needs scaling to the view width; onDraw clears it once it has
     * scaled.
     */
    public boolean bitmapPending = true;
    public boolean noDoubleClick = false;

    public RoundKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundKeyView);
            normalColor = typedArray.getColor(R.styleable.RoundKeyView_normalColor, Color.parseColor(StringResolver.resolve("", "")));
            pressedColor = typedArray.getColor(R.styleable.RoundKeyView_pressedColor, Color.parseColor(StringResolver.resolve("", "")));
            imageResId = typedArray.getResourceId(R.styleable.RoundKeyView_resId, R.drawable.ic_remote_home);

            showText = typedArray.getBoolean(R.styleable.RoundKeyView_showText, false);
            text = typedArray.getString(R.styleable.RoundKeyView_text);
            textColor = typedArray.getColor(R.styleable.RoundKeyView_textColor, Color.WHITE);
            textSize = (int) typedArray.getDimension(R.styleable.RoundKeyView_textSize, 22);
            touchBlocked = typedArray.getBoolean(R.styleable.RoundKeyView_disable, true);
            borderColor = typedArray.getColor(R.styleable.RoundKeyView_border_color, Color.TRANSPARENT);
            strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.RoundKeyView_strokewidth, 0);
            bitmapPending = typedArray.getBoolean(R.styleable.RoundKeyView_needScale, true);
            imageScale = typedArray.getFloat(R.styleable.RoundKeyView_imgScale, 0.4f);
            textWidthRatio = typedArray.getFloat(R.styleable.RoundKeyView_textScale, 0.8f);
            // Both scaling flags come from the same needScale attribute, so a key that skips the
            // first scale also skips rescaling on resize.
            reloadOnResize = bitmapPending;
            typedArray.recycle();
        }

        // A bitmap is loaded only in image mode; a text key keeps bitmap null, so onDraw draws no
        // image for it.
        if (!showText && imageResId > 0) {
            bitmap = BitmapLoader.loadBitmap(imageResId, context);
        }

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalPaint.setColor(normalColor);

        pressedPaint = new Paint();
        pressedPaint.setAntiAlias(true);
        pressedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pressedPaint.setColor(pressedColor);

        // The disable attribute defaults to true, so a key declared without it starts blocked and
        // dimmed until applyImage is called with visible true.
        if (touchBlocked) {
            textColorCurrent = BitmapLoader.toDisabledColor(textColor);
        } else {
            textColorCurrent = textColor;
        }
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColorCurrent);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(FontLoader.getFont(R.font.montserrat_bold, context));

        textBounds = new Rect();
        // Bounds are measured at the full textSize; onDraw compares them with the available width
        // before drawing.
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        }

        borderPaint = new Paint();
        // A zero or missing strokewidth falls back to the dp_1 dimension.
        if (strokeWidth == 0) {
            strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        }
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
    }

    /**
     * With visible false it only blocks touches and redraws, keeping the current image and text
     * colour. With true it unblocks, reloads the image for a positive resId with both scaling
     * flags set, and restores the normal text colour.
     */
    public final void applyImage(int resId, boolean visible) {
        touchBlocked = !visible;
        if (visible) {
            imageResId = resId;
            if (imageResId > 0) {
                Context context = getContext();
                bitmap = BitmapLoader.loadBitmap(imageResId, context);
                bitmapPending = true;
                reloadOnResize = true;
            }
            textColorCurrent = textColor;
            textPaint.setColor(textColorCurrent);
        }
        invalidate();
    }

    /**
     * Switches to image mode for a positive resId and to text mode otherwise. Image mode takes
     * reloadOnResize as the pending-scale flag. Text mode remeasures at the base textSize, which
     * undoes any shrink that onDraw applied earlier.
     */
    public final void showContent(int resId, int textColor, String text) {
        if (resId > 0) {
            imageResId = resId;
            showText = false;
            bitmap = BitmapLoader.loadBitmap(imageResId, getContext());
            bitmapPending = reloadOnResize;
        } else {
            showText = true;
            this.text = text;

            textColorCurrent = textColor;
            textPaint.setColor(textColorCurrent);
            if (!TextUtils.isEmpty(text)) {
                textBounds = new Rect();
                textPaint.setTextSize(textSize);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A zero width means layout hasn't happened yet; drawing then would give a zero circle and
        // a zero scale.
        if (getWidth() == 0) return;
        if (bounds == null) {
            float width = getWidth();
            float height = getHeight();
            bounds = new RectF(0, 0, width, height);
            radius = bounds.width() / 2f;
        }

        // The scale keeps the aspect ratio and makes the bitmap imageScale of the view width. For
        // example, width 200, imageScale 0.4 and a 48×48 bitmap give scale 80/48 and an 80×80
        // bitmap.
        if (bitmapPending && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            bitmapPending = false;
            float scale = getWidth() * imageScale / bitmap.getWidth();

            int newWidth = (int) (scale * bitmap.getWidth());
            int newHeight = (int) (scale * bitmap.getHeight());
            // Because bitmapPending is already cleared, a size that rounds to zero skips this
            // whole frame and isn't retried until a resize sets the flag again.
            if (newWidth <= 0 || newHeight <= 0) return;
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        // Layers are painted as base fill, pressed overlay, content and then border, so the ring
        // stays on top of the image or text.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, normalPaint);

        if (pressed) {
            // draw pressed circle
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, pressedPaint);
        }

        // The draw filter adds anti-aliasing and bitmap filtering, which matters for the bitmap
        // below because it is drawn with a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (!showText && bitmap != null) {
            canvas.drawBitmap(bitmap, bounds.centerX() - bitmap.getWidth() / 2f,
                    bounds.centerY() - bitmap.getHeight() / 2f, null);
        }

        if (showText && !TextUtils.isEmpty(text)) {
            // shrink the text so it fits within the allowed share of the width
            if (textBounds.width() >= bounds.width() * textWidthRatio) {
                // The size scales by the ratio of allowed width to measured width. For example,
                // width 200, ratio 0.8 and text 200 px wide at size 22 give (int)(22 × 160 / 200)
                // = 17. The smaller size stays on textPaint for later frames.
                int newSize = (int) (textSize * (bounds.width() * textWidthRatio / textBounds.width()));
                textPaint.setTextSize(newSize);
                textBounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
            float x = getWidth() / 2f - textBounds.width() / 2f;
            // Adding half the bounds height to the vertical centre places the baseline so the
            // glyph box sits roughly centred.
            float y = getHeight() / 2f + textBounds.height() / 2f;

            canvas.drawText(text, x, y, textPaint);
        }

        // The radius is reduced by half the stroke so the whole border stroke stays inside the
        // view.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - strokeWidth / 2f, borderPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each size comes from its own spec, so only the single-wrap_content cases below make the
        // view square; with both wrap_content the offered sizes pass through unchanged.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // When only one side is wrap_content, make the view square using the other side
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(heightSize, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, widthSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping bounds makes the next onDraw rebuild the circle and radius from the new size.
        bounds = null;
        if (reloadOnResize) {
            bitmapPending = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true while blocked still consumes the gesture, so views behind the key don't
        // receive it.
        if (touchBlocked) return true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (bounds != null) {
                    float x = event.getX();
                    float y = event.getY();
                    // The key counts as pressed only when the touch lands inside the circle; the
                    // corners of the square don't count. Before the first draw bounds is null, so
                    // a press is ignored.
                    pressed = (int) BitmapLoader.distance(bounds.centerX(), bounds.centerY(), x, y) <= radius;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // ignore clicks that follow the previous one too quickly
                if (pressed && keyClickListener != null) {
                    if (noDoubleClick) {
                        // With noDoubleClick a click needs more than 600 ms since the last
                        // delivered one, otherwise more than 100 ms.
                        if (System.currentTimeMillis() - lastClickTime > 600) {
                            lastClickTime = System.currentTimeMillis();
                            keyClickListener.onKeyClick();
                        }
                    } else {
                        if (System.currentTimeMillis() - lastClickTime > 100) {
                            lastClickTime = System.currentTimeMillis();
                            keyClickListener.onKeyClick();
                        }
                    }
                }
                // Pressed is cleared on every release, so a press that doesn't fire a click still
                // removes the overlay.
                pressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }

        // Always consuming the event keeps the ACTION_UP for a gesture coming to this view after
        // its ACTION_DOWN.
        return true;
    }

    public interface OnKeyClickListener {
        void onKeyClick();
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.keyClickListener = listener;
    }

    /**
     * Unlike applyImage, it leaves touchBlocked, the text colour and showText alone, so a key in
     * text mode loads the new bitmap but doesn't draw it.
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
        if (imageResId > 0) {
            Context context = getContext();
            bitmap = BitmapLoader.loadBitmap(imageResId, context);
            bitmapPending = true;
            reloadOnResize = true;
        }
        invalidate();
    }

    public void setNoDoubleClick(boolean value) {
        this.noDoubleClick = value;
    }

    /**
     * Only the paint is updated; with no invalidate here, the new colour appears on the next
     * redraw.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        if (normalPaint != null) {
            normalPaint.setColor(normalColor);
        }
    }
}
