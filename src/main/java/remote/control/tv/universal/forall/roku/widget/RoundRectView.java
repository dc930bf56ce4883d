/*
 * A TextView that fills a rounded rectangle behind its text and can cap its measured height.
 * onDraw derives the corner radius from the current height on every frame. onMeasure remeasures
 * under an AT_MOST limit when the first result exceeds maxHeight.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import remote.control.tv.universal.forall.roku.R;

public class RoundRectView extends AppCompatTextView {
    public Paint fillPaint;
    public float radiusRatio;
    public int fillColor;
    public RectF rectBounds;
    public float cornerRadius;
    public int maxHeight;

    public RoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectView);
            // Attributes are read by position: 2 is the radius ratio, 0 is the fill colour and 1
            // is the maximum height.
            radiusRatio = typedArray.getFloat(2, 0.5f);
            fillColor = typedArray.getColor(0, Color.WHITE);
            maxHeight = typedArray.getDimensionPixelOffset(1, 0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The radius is a fraction of the height; for example, height 40 with the default 0.5
        // gives 20 and fully round ends.
        cornerRadius = getHeight() * radiusRatio;
        rectBounds = new RectF(0, 0, getWidth(), getHeight());
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        canvas.drawRoundRect(rectBounds, cornerRadius, cornerRadius, fillPaint);

        // The text is drawn after the fill so it sits on top.
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A maxHeight of 0 disables the cap; otherwise, with a maxHeight of 48 px, a 60 px measure
        // is remeasured to at most 48.
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            invalidate();
        }
    }
}
