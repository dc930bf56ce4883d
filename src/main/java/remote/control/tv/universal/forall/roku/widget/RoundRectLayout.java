/*
 * Paints a rounded background, a pressed overlay and a thin border behind a LinearLayout's
 * children, with optional square measuring. The geometry is cached in outerRect, innerRect and
 * cornerRadius. onDraw builds it lazily, and onMeasure and requestLayout clear it so it follows
 * size changes. onTouchEvent toggles the pressed flag that onDraw reads, but only while the layout
 * is clickable.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public class RoundRectLayout extends LinearLayout {
    public RectF innerRect;
    public RectF outerRect;
    public Paint backgroundPaint;
    public Paint pressedPaint;
    public Paint borderPaint;
    public float cornerRadius;
    public boolean pressed;

    public int backgroundColor;
    public int pressedColor;
    public int borderColor;
    public float borderWidth;
    public boolean squareMeasure;

    public RoundRectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
            // Attributes are read by position within the RoundRectLayout styleable: 1 is
            // background, 2 is pressed, 0 is border and 3 is square measuring.
            backgroundColor = typedArray.getColor(1, Color.parseColor(StringResolver.resolve("", "")));
            pressedColor = typedArray.getColor(2, Color.parseColor(StringResolver.resolve("", "")));
            borderColor = typedArray.getColor(0, Color.TRANSPARENT);
            squareMeasure = typedArray.getBoolean(3, false);
            typedArray.recycle();
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);

        pressedPaint = new Paint();
        pressedPaint.setColor(pressedColor);
        pressedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pressedPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border width is always the dp_1 dimension; no attribute changes it.
        borderWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_1);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);

        // ViewGroups skip onDraw by default; without this call the background and border would not
        // paint.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (outerRect == null) {
            outerRect = new RectF(0, 0, getWidth(), getHeight());
            // Half the shorter side gives fully round ends; for example, 300×100 gives radius 50
            // and a pill shape.
            cornerRadius = Math.min(getWidth(), getHeight()) / 2f;

            // Insetting by half the border keeps the stroke inside the view. The corner radius
            // below is cut by the same amount so the border follows the fill's curve.
            innerRect = new RectF(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f,
                    getHeight() - borderWidth / 2f);
        }
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, backgroundPaint);
        if (pressed) {
            canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, pressedPaint);
        }

        // draw border
        canvas.drawRoundRect(innerRect, cornerRadius - borderWidth / 2f, cornerRadius - borderWidth / 2f,
                borderPaint);

        // Children are drawn after onDraw returns, so they appear over the background, overlay and
        // border.
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareMeasure) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // When only one side is wrap_content, make the view square using the other side
            if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // With both sides wrap_content the layout takes the offered sizes exactly rather
                // than becoming square.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Both specs use the height, so an offered height of 120 gives a 120×120 layout.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Clearing the cache after every measure makes the next onDraw rebuild it from the current
        // size.
        outerRect = null;
        innerRect = null;
        cornerRadius = 0;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A non-clickable layout never shows the pressed overlay.
                if (isClickable()) {
                    pressed = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isClickable()) {
                    pressed = false;
                    invalidate();
                }
                break;
        }
        // Passing the event to the superclass keeps the normal click handling, which also decides
        // the return value.
        return super.onTouchEvent(event);
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
        // Clears the same cache as onMeasure, so the geometry is rebuilt after any layout request.
        outerRect = null;
        innerRect = null;
        cornerRadius = 0;
    }
}
